package hui.tutorial.Poker.cards;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

/**
 * The applet host calls init, start, stop, destroy, paint and handleEvent; this class never calls
 * them itself.
 */
public class Poker extends Applet {
    boolean deck[];
    String  v[];
    String s[];
    String mes[];
    int curMes;
    int mesLoc[];
    int payOut[];
    Color bg, surface;        // respectively the background and a generic color
    int Height, Width;        // size of my window
    int SurfWidth, SurfHeight;// size of imaginary playing surface
    Image Cards[];            // hold the image of the cards
    int hand[],               // holds current poker hand
        value[],              // holds value of cards
        suit[],               // holds suit of cards
        scratch[];            // used to sort values
    Button reDeal, Quitit;    // the buttons
    Button Card1, Card2, Card3, Card4, Card5;
    Choice money;
    boolean cardState[];
    boolean firstDeal, drawable, youLose;
    Font boldFont, normalFont;
    long score, highScore;     // score and high score
    URL link;
    String backDoc;

    public Poker() {
        throw new Error("Unresolved compilation problem: \n\tThe declared package \"hui.Poker\" does not match the expected package \"hui.tutorial.Poker.cards\"\n");
    }

    public void init() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void checkResults() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void deal() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public int readColorValue(String param, int start, int stop) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void paint(Graphics g) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public synchronized void loadImages() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public boolean handleEvent(Event e) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void start() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void stop() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void destroy() {
        throw new Error("Unresolved compilation problem: \n");
    }
}

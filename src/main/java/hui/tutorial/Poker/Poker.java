package hui.tutorial.Poker;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;

public class Poker extends Applet
{
	// card value and suit codes used in the image file names
	String Cv[] =
	{
			"2", "3", "4", "5", "6", "7", "8", "9", "t", "j", "q", "k", "a"
	}
	, Cs[] =
	{
			"c", "d", "h", "s"
	}
	// for the display
	, mes[] =
	{
			"", "Pair", "Two Pair", "Three of a Kind", "Four of a Kind",
			"Full House", "Flush", "Straight", "Straight Flush", "Royal Flush", "You Lose"
	};

	/**
	 * mes, mesLoc and pout are all indexed by curMes. mesLoc gives the text x position, and pout
	 * the bet multiplier. Index 10, "You Lose", pays 0.
	 */
	int curMes = 0  // remembers which string is in mes
	  , mesLoc[] =
	  {
			  0, 225, 200, 160, 168, 188, 215, 202, 167, 182, 197
	  } // the locations of diff. mes
	  , pout[] =
	  {
			  0, 1, 2, 3, 25, 8, 5, 4, 50, 250, 0
	  }; // payout

	// for the gui part
	Color bg, surf;
	int Height = 300, Width = 500, SurfWidth = 300, SurfHeight = 106;
	Image Cards[];

	// these hold vital info
	int hand[], value[], suit[], scratch[];
	Button reDeal, Quit, Card1, Card2, Card3, Card4, Card5;
	Choice money;

	// booleans to keep track of the program's state
	boolean cardstate[],  // cards saved or played
	  firstDeal = false, compile = false, youLose = false;

	// fonts for drawing
	Font bold, norfont;
	long score = 100   // your current score
	  , hscore = 10;

	URL link = null;
	String backdoc = "http://www.homepage.example/index.html";

	// Like a card deck.  If true, the card represented by the index has been dealt
	boolean cards[];

	////////////////////////////////////////////////////////////////////////////


	public Poker()
	{   // empty constructor
	}

	////////////////////////////////////////////////////////////////////////////


	public void init()
	{   // gets necessary parameters from html page and sets up
		// buttons and colors

		// set height/width
		String a = getParameter("height");
		if (a != null) Height = Integer.valueOf(a).intValue();
		a = getParameter("width");
		if (a != null) Width = Integer.valueOf(a).intValue();

		// set background color
		int r = 0, g = 0, b = 0;
		a = null;
		a = getParameter("bgcolor");
		// Expects "#rrggbb" in hex. A short string yields 0 for the missing parts, e.g. "#ff"
		// gives (255, 0, 0).
		if (a != null && a.charAt(0) == '#')
		{
			r = readColorValue(a, 1, 3);
			g = readColorValue(a, 3, 5);
			b = readColorValue(a, 5, 7);
		}
		else
		{
			r = 0;
			g = 0;
			b = 255;
		}
		bg = new Color(r, g, b);

		// set surface color
		b = 0;
		r = 0;
		g = 255;
		a = null;
		// Reads the same "bgcolor" parameter, so a supplied colour makes the surface match the
		// background. The green default applies only without it.
		a = getParameter("bgcolor");
		if (a != null && a.charAt(0) == '#')
		{
			r = readColorValue(a, 1, 3);
			g = readColorValue(a, 3, 5);
			b = readColorValue(a, 5, 7);
		}
		surf = new Color(r, g, b);

		a = getParameter("highscore");
		if (a != null) hscore = Long.valueOf(a).longValue();

		a = getParameter("backlink");
		if (a != null) backdoc = a;

		// 52 cards as 4 suits of 13,
		// used mod 13 to find card name (j = 9, q = 10...)
		// used /13 to find suit
		cards = new boolean[52];
		int i;
		for (i = 0;i < 52;i ++)
			cards[i] = false;
		hand = new int[5];
		cardstate = new boolean[5];
		value = new int[5];
		suit = new int[5];
		scratch = new int[5];
		Cards = new Image[52]; // used to hold the images
		for (i = 0;i < 5;i ++)
		{
			hand[i] = 0;
			cardstate[i] = false;
		}
		setLayout(null);

		bold = new Font("Helvetica", Font.BOLD, 24);
		norfont = new Font("Helvetica", Font.PLAIN, 12);
		setFont(norfont);

		// set up buttons
		add(Card1 = new Button());
		add(Card2 = new Button());
		add(Card3 = new Button());
		add(Card4 = new Button());
		add(Card5 = new Button());
		// With defaults, (300-106)/2 = 97. Buttons start at 109 and sit 58 px apart, under the
		// cards drawn at 110, 168, and so on.
		Card1.reshape((Height - SurfHeight) / 2 + 12, (Width - SurfWidth) / 2 + 54, 50, 20);
		Card2.reshape((Height - SurfHeight) / 2 + 70, (Width - SurfWidth) / 2 + 54, 50, 20);
		Card3.reshape((Height - SurfHeight) / 2 + 128, (Width - SurfWidth) / 2 + 54, 50, 20);
		Card4.reshape((Height - SurfHeight) / 2 + 186, (Width - SurfWidth) / 2 + 54, 50, 20);
		Card5.reshape((Height - SurfHeight) / 2 + 244, (Width - SurfWidth) / 2 + 54, 50, 20);
		add(money = new Choice());
		money.addItem("$ 1");
		money.addItem("$ 2");
		money.addItem("$ 3");
		money.addItem("$ 4");
		money.addItem("$ 5");
		money.reshape(385, 230, 50, 120);
		// Components without a font of their own follow the applet's, so the card buttons and
		// the bet choice keep the normal font explicitly before the applet turns bold.
		for (i = 0;i < getComponentCount();i ++)
			getComponent(i).setFont(norfont);
		setFont(bold);
		add(reDeal = new Button());
		add(Quit = new Button());
		reDeal.setLabel("DEAL");
		reDeal.reshape((Height - SurfHeight) / 2 + 75, (Width - SurfWidth) / 2 + 90, 150, 40);
		Quit.setLabel("QUIT");
		Quit.reshape((Height - SurfHeight) / 2 + 75, (Width - SurfWidth) / 2 + 145, 150, 40);
	} // end of init()

	////////////////////////////////////////////////////////////////////////////


	public void checkResults()
	{   // check for a straight flush, a quad, a full house, etc;
		// enter hand, get curMes
		boolean si, fl, ro, ho, st, tp, to, pa;
		si = fl = ro = ho = st = tp = to = pa = false;
		// 15 lies outside the values 0..12, so no pair is excluded until a triple sets it.
		int three = 15, tempory;

		// finds the suit and value of each card in hand
		for (int i = 0;i < 5;i ++)
		{
			// For example, 27 gives suit 2 and value 1.
			suit[i] = hand[i] / 13;
			value[i] = hand[i] - suit[i] * 13;
		}

		// sort the values in ascending order
		for (int i = 0;i < 4;i ++)
			for (int j = 1;j < 5 - i;j ++)
				if (value[j - 1] > value[j])
				{
					tempory = value[j - 1];
					value[j - 1] = value[j];
					value[j] = tempory;
				}


		// check for a flush
		if (suit[0] == suit[1] && suit[0] == suit[2] && suit[0] == suit[3] && suit[0] == suit[4])
			fl = true;

		// check for a straight
		si = true;
		// A straight needs five consecutive sorted values. Ace is only value 12, so it counts only
		// as high.
		for (int i = 1;i < 5;i ++)
			if (value[i] != value[i - 1] + 1)
			{
				si = false;
				break;
			}

		// check for a royal flush
		if (si && value[0] > 7)
			ro = true;

		// four of a kind
		if ((value[0] == value[1]) &&
		  (value[0] == value[2]) &&
		  (value[0] == value[3]) ||
		  (value[1] == value[2]) &&
		  (value[1] == value[3]) &&
		  (value[1] == value[4]))
			ho = true;

		// counts ties, threes, and full houses
		// by counting three matches, second matches, pairs
		if (!ho)
		{
			// threes
			for (int i = 2;i < 5;i ++)
				if (value[i - 2] == value[i - 1] && value[i - 1] == value[i])
				{
					to = true;
					three = value[i];
				}
			// pairs / two pair
			for (int i = 1;i < 5;i ++)
				if (value[i - 1] == value[i] && value[i] != three)
				{
					if (value[i] > 8)
						tp = true;
					if (pa)
						st = true;
					else
						pa = true;
				}
		}
		// The order decides ranking, and four of a kind is tested first. A lone pair pays only
		// when tp is set; otherwise it falls through.
		if (ho)
			curMes = 4;
		else if (pa && to)
			curMes = 5;
		else if (st)
			curMes = 2;
		else if (to)
			curMes = 3;
		else if (pa && tp)
			curMes = 1;
		else if (si && fl && ro)
			curMes = 9;
		else if (si && fl)
			curMes = 8;
		else if (si)
			curMes = 7;
		else if (fl)
			curMes = 6;
		else
			curMes = 10;

		int bet = 1;
		// The bet is 1 to 5, and the win is bet * pout. For example, a full house with $3 adds 3*8
		// = 24.
		bet = money.getSelectedIndex() + 1;
		if (curMes != 10)
			score += bet * pout[curMes];

	} // end of checkResults()

	////////////////////////////////////////////////////////////////////////////


	public void deal()
	{   // deals 5 random cards
		int x;
		for (int i = 0;i < 5;i ++)
			if (firstDeal || !cardstate[i])
			{
				do
				{
					// cards is cleared only when a new hand starts, so discards are never dealt
					// again within a hand. At most 10 of 52 are used, so the loop ends.
					x = (int)(Math.random() * 52);
				}
				while (cards[x]);
				hand[i] = x;
				cards[x] = true;
			}
	}

	////////////////////////////////////////////////////////////////////////////


	// translates the color string in the html page to rgb
	public int readColorValue(String a, int b, int c)
	{
		int valor;
		String scr;
		try
		{
			scr = a.substring(b, c);
		}
		catch (StringIndexOutOfBoundsException e)
		{
			return 0;
		}
		try
		{
			valor = Integer.valueOf(scr, 16).intValue();
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
		return valor;
	}

	////////////////////////////////////////////////////////////////////////////


	public void paint(Graphics g)      // this draws everything
	{
		if (!compile) return;
		g.setColor(bg);   // set background to bg
		g.fillRect(0, 0, Width, Height);
		g.setColor(Color.black); // set text color to black
		g.drawString("Video Poker", 180, 35);
		g.drawString(mes[curMes], mesLoc[curMes], 60);
		g.drawString("Your Bet", 360, 220);
		g.drawString("Your Score", 20, 220);
		g.drawString(Long.toString(score), 60, 250);
		g.setColor(surf);
		g.fillRect((Height - SurfHeight) / 2, (Width - SurfWidth) / 2 - 29, SurfWidth, SurfHeight);
		if (youLose) // no money
		{
			g.setColor(Color.black);
			g.drawString("You lost all your money!", 107, 120);
		}
		else   // draw each card in your hand, if there is money
		{
			g.drawImage(Cards[hand[0]], 13 + (Height - SurfHeight) / 2, 76, this);
			g.drawImage(Cards[hand[1]], 71 + (Height - SurfHeight) / 2, 76, this);
			g.drawImage(Cards[hand[2]], 129 + (Height - SurfHeight) / 2, 76, this);
			g.drawImage(Cards[hand[3]], 187 + (Height - SurfHeight) / 2, 76, this);
			g.drawImage(Cards[hand[4]], 245 + (Height - SurfHeight) / 2, 76, this);
		}
	} // end of paint()

	////////////////////////////////////////////////////////////////////////////


	public synchronized void loadImages()
	{   // Load arrays of images displayed at run time.
		for (int i = 0;i < 4;i ++)
			for (int j = 0;j < 13;j ++)
			{
				// File name is value code plus suit code, e.g. index 13 gives "cards/2d.gif",
				// resolved against the code base.
				Cards[i * 13 + j] = getImage(getCodeBase(), new StringBuilder("cards/").append(Cv[j]).
				  append(Cs[i]).append(".gif").toString());
			}
		compile = true;
	} // end of loadImages

	////////////////////////////////////////////////////////////////////////////


	public boolean handleEvent(Event ev)
	{   // click a button and something happens!
		// Buttons deliver their clicks as action events.
		if (ev.id == Event.ACTION_EVENT)
		{
			// re/deal
			if (ev.target == reDeal)
			{
				if (youLose)
				{
					youLose = false;
					score = 100;
				}
				Card1.setLabel(""); // resets the buttons
				Card2.setLabel("");
				Card3.setLabel("");
				Card4.setLabel("");
				Card5.setLabel("");
				// firstDeal false means DEAL starts a new hand: it clears the deck, charges the
				// bet and locks the bet choice. true means this DEAL is the draw.
				if (!firstDeal) // if dealing first time
				{
					curMes = 0;
					for (int i = 0;i < 52;i ++)
						cards[i] = false;    // shuffle cards
					firstDeal = true;
					score -= (money.getSelectedIndex() + 1);
					money.disable();
				}
				else
				{    // if only dealing some cards
					firstDeal = false;
					money.enable();
				}
				deal();
				// firstDeal is false only after the draw, so scoring happens once per hand.
				if (!firstDeal) // payout
				{
					checkResults();
					if (score <= 0)
						youLose = true;
				}
				repaint();
				// Keep flags are cleared after every deal, so each draw starts with nothing kept.
				for (int i = 0;i < 5;i ++)  // clear the keep flags
					cardstate[i] = false;
				return true;
			}

			// save/forget 1st
			else if (ev.target == Card1 && firstDeal)
			{
				if (cardstate[0])
				{
					Card1.setLabel("");
					cardstate[0] = false;
				}
				else
				{
					Card1.setLabel("Keep");
					cardstate[0] = true;
				}
				repaint();
				return true;
			}

			// save/forget 2nd
			else if (ev.target == Card2 && firstDeal)
			{
				if (cardstate[1])
				{
					Card2.setLabel("");
					cardstate[1] = false;
				}
				else
				{
					Card2.setLabel("Keep");
					cardstate[1] = true;
				}
				repaint();
				return true;
			}

			// save/forget 3rd
			else if (ev.target == Card3 && firstDeal)
			{
				if (cardstate[2])
				{
					Card3.setLabel("");
					cardstate[2] = false;
				}
				else
				{
					Card3.setLabel("Keep");
					cardstate[2] = true;
				}
				repaint();
				return true;
			}

			// save/forget 4th
			else if (ev.target == Card4 && firstDeal)
			{
				if (cardstate[3])
				{
					Card4.setLabel("");
					cardstate[3] = false;
				}
				else
				{
					Card4.setLabel("Keep");
					cardstate[3] = true;
				}
				repaint();
				return true;
			}

			// save/forget 5th
			else if (ev.target == Card5 && firstDeal)
			{
				if (cardstate[4])
				{
					Card5.setLabel("");
					cardstate[4] = false;
				}
				else
				{
					Card5.setLabel("Keep");
					cardstate[4] = true;
				}
				repaint();
				return true;
			}

			// quit applet
			else if (ev.target == Quit)
			{
				try
				{
					link = getDocumentBase();
					// If backdoc is not a valid URL, link stays the document base.
					link = new URL(backdoc);
				}
				catch (MalformedURLException e) {}
				getAppletContext().showDocument(link);
			}
		}
		return false;
	} // end of handleEvent()

	////////////////////////////////////////////////////////////////////////////


	public void start()
	{
		loadImages();
		repaint();
	}

	////////////////////////////////////////////////////////////////////////////


	public void stop()
	{   // resets the score and the deal state
		// Only score and deal state are reset. The deck and hand keep their values.
		score = 100;
		firstDeal = false;
	}

	////////////////////////////////////////////////////////////////////////////


	public void destroy()
	{}
}

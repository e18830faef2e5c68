/*
 * Runs a Swing window in which coloured discs drift and bounce off the top edge. A 30 ms timer
 * calls updateSimulation, which moves each Particle one step. Each move notifies that particle's
 * listeners: first its own bounce check, then its ParticleGraphic, which rebuilds its ellipse
 * before the panel repaints. The particles list and the panel's particleGraphics list are added to
 * and removed from in pairs at the same index, so graphic i draws particle i. The control panel
 * drives adding, removing and resizing.
 */
package hui.tutorial;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * ParticleSimulation demonstrates event driven program design using
 * a simple particle simulation.
 * 
 * Implements the MVC (Model View Controller) Design Pattern.
 */
public class ParticleSimulation extends JFrame {
    private ParticleGamePanel particleGamePanel;
    private ArrayList particles = new ArrayList();
    private Timer timer;
    /**
     * The fixed seed 0 makes starting positions, velocities, colours and removal choices repeat
     * from run to run when the same buttons are pressed in the same order.
     */
    private Random random = new Random(0);
    private double particleRadius = 5;

    public ParticleSimulation() {
        super("Particle Simulation");
        setLayout(new BorderLayout());
        particleGamePanel = new ParticleGamePanel();
        add(particleGamePanel, BorderLayout.CENTER);
        add(new ParticleControlPanel(this), BorderLayout.EAST);
        setSize(600, 600);

        for (int i = 0; i < 20; i++) {
            addParticle();
        }

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Swing timers fire on the event dispatch thread, so moving and painting never overlap
        // with button handlers. This timer stays idle until start().
        timer = new Timer(30, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                updateSimulation();
				particleGamePanel.repaint();
            }
        });
    }

    private double getParticleRadius() {
        return particleRadius;
    }

    /**
     * Applies the new radius to existing and future particles. Each ellipse is rebuilt only when
     * its particle next moves, so the new size appears on the next timer tick.
     */
    final void setParticleRadius(double particleRadius) {
        this.particleRadius = particleRadius;
        for (int i = 0; i < particles.size(); i++) {
            Particle particle = (Particle) particles.get(i);
            particle.setRadius(particleRadius);
        }
        repaint();
    }
    
    /**
     * This method updates particle positions based on velocity every timestep
     * 
     */
    private void updateSimulation(){
        for (int i = 0; i < particles.size(); i++) {
            Particle particle = (Particle) particles.get(i);
            particle.update(1.0);
        }    	
    }

    /**
     * Start positions are uniform in [50,150) on both axes. vx lies in [-0.5,0.5) and vy in
     * (-2,0], so particles drift sideways and upward, toward smaller y.
     */
    final void addParticle() {
    	double vxMax = 0.5;
    	double vyMax = -2.0;
    	Particle particle = new Particle(random.nextDouble() * 100 + 50,
                random.nextDouble() * 100 + 50,
                vxMax * 2 * (random.nextDouble() - 0.5),
                vyMax * random.nextDouble(), particleRadius);
        addParticle(particle);
    }

    /**
     * Removes the same random index from both lists to keep them aligned. Does nothing when there
     * are no particles.
     */
    final void removeParticle() {
        if (particles.size() < 1) { return; }
        int id = random.nextInt(particles.size());
        particles.remove(id);
        particleGamePanel.removeParticleGraphic(id);
    }

    /**
     * Each colour channel is uniform in [0,1).
     */
    private void addParticle(Particle particle) {
        particles.add(particle);
        particleGamePanel.addParticleGraphic(new ParticleGraphic(particle, new Color(random.nextFloat(), random.nextFloat(), random.nextFloat())));
    }

    /**
     * Shows the frame before starting the timer; the constructor alone leaves the window hidden
     * and the particles still.
     */
    private void start() {
        setVisible(true);
        timer.start();
    }

    public static void main(String[] args) {
        // Builds and shows the frame on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
			public void run() {
                new ParticleSimulation().start();
            }
        });
    }

    public static interface ParticleListener {
        void particleChanged();
    }

    public static class Particle {
    	
		private double x;
        private double y;
        private double radius;

        private double velocityX;
        private double velocityY;
        
        private ArrayList listeners = new ArrayList();

        /**
         * Creates a Particle at the specified (x,y) position with the specified (x,y) velocity and radius.
         */
        public Particle(double positionX, double positionY, double velocityX, double velocityY, double radius) {
        	this.x = positionX;
            this.y = positionY;
            this.velocityX = velocityX;
            this.velocityY = velocityY;
            this.radius = radius;
            addParticleListener(new ParticleListener() {
                public void particleChanged() {
                    bounce();
                }
            });
        }
        
		/**
		 * Reverses the vertical velocity whenever a move leaves the particle above the top edge.
		 * For example, y = -1.2 with vy = -1.5 becomes vy = 1.5, and the next step brings y to
		 * 0.3.
		 */
		public void bounce() {
			if (y < 0) {
				velocityY = -velocityY;
			}
		}

    	public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getRadius() {
            return radius;
        }

        public void setRadius(final double radius) {
            this.radius = radius;
        }

        public void addParticleListener(ParticleListener particleListener) {
            listeners.add(particleListener);
        }

        /**
         * Moves by velocity times dt, then notifies listeners in the order they were added.
         */
        public void update(double dt) {
            x += velocityX * dt;
            y += velocityY * dt;
            for (int i = 0; i < listeners.size(); i++) {
                ParticleListener particleListener = (ParticleListener) listeners.get(i);
                particleListener.particleChanged();
            }
        }

    }

    public static class ParticleGraphic {
    	
        private Color color;
        private Ellipse2D.Double shape = new Ellipse2D.Double();
        private Particle particle;

        public ParticleGraphic(Particle particle, Color color) {
            this.particle = particle;
            this.color = color;
            update();
            particle.addParticleListener(new ParticleListener() {
                public void particleChanged() {
                    update();
                }
            });
        }

        /**
         * Frames the ellipse from centre minus radius to centre plus radius. A radius of 5 at
         * (100,100) gives the box (95,95)-(105,105), a disc 10 pixels across.
         */
        final void update() {
            shape.setFrameFromCenter(new Point2D.Double(particle.getX(), particle.getY()),
                    new Point2D.Double(particle.getX() + particle.getRadius(), particle.getY() + particle.getRadius()));
        }

        /**
         * Restores the caller's colour so the next graphic starts from it.
         */
        public void paint(Graphics2D g) {
            Color origColor = g.getColor();
            g.setColor(color);
            g.fill(shape);
            g.setColor(origColor);
        }
    }

    public static class ParticleGamePanel extends JPanel {
    	
        ArrayList particleGraphics = new ArrayList();

        /**
         * super clears the background first. Graphics are drawn in list order, so later-added
         * discs cover earlier ones.
         */
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            for (int i = 0; i < particleGraphics.size(); i++) {
                ParticleGraphic particle = (ParticleGraphic) particleGraphics.get(i);
                particle.paint((Graphics2D) g);
            }
        }

        public void addParticleGraphic(ParticleGraphic particle) {
            particleGraphics.add(particle);
        }

        public void removeParticleGraphic(int id) {
            particleGraphics.remove(id);
        }
    }

    public static class ParticleControlPanel extends JPanel {
        public ParticleControlPanel(final ParticleSimulation particleSimulation) {
            setLayout(new GridBagLayout());
            // gridx 0 with gridy RELATIVE stacks each added component below the previous one in a
            // single column.
            final GridBagConstraints gbc = new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            setBorder(BorderFactory.createTitledBorder("Control Panel"));
            JButton addParticleButton = new JButton("Add Particle");
            addParticleButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    particleSimulation.addParticle();
                }
            });
            add(addParticleButton, gbc);

            // Pressing Enter fires the action. Text that is not a number makes parseDouble throw
            // NumberFormatException, and the radius stays as it was.
            final JTextField particleRadiusTextField = new JTextField(particleSimulation.getParticleRadius() + "", 8);
            particleRadiusTextField.setBorder(BorderFactory.createTitledBorder("Radius"));
            particleRadiusTextField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    particleSimulation.setParticleRadius(Double.parseDouble(particleRadiusTextField.getText()));
                }
            });
            add(particleRadiusTextField, gbc);

            JButton removeParticleButton = new JButton("Remove Particle");
            removeParticleButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    particleSimulation.removeParticle();
                }
            });
            add(removeParticleButton, gbc);

            // The final empty box gets vertical fill and the only nonzero weighty, so it takes the
            // spare height and keeps the controls at the top.
            gbc.fill = GridBagConstraints.VERTICAL;
            gbc.weighty = 10;

            add(Box.createVerticalBox(), gbc);
        }
    }
}

// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.controls;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

/** The control window shared by SimulationControl and CalculationControl: parameter table, buttons, messages. */
abstract class ControlFrame extends JFrame implements SimControl {

    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    private final Set<String> adjustable = new HashSet<>();
    private final StringBuilder messages = new StringBuilder();
    private boolean messagesChanged;
    /** While true, only adjustable rows can be edited. */
    volatile boolean running;
    final JPanel buttons = new JPanel(new GridLayout(0, 3, 2, 2));
    private final JTextArea messageArea = new JTextArea();
    private final JSplitPane split;
    private final AbstractTableModel table = new AbstractTableModel() {
        public int getRowCount() {
            synchronized (ControlFrame.this) {
                return names.size();
            }
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int c) {
            return c == 0 ? "name" : "value";
        }

        public Object getValueAt(int r, int c) {
            synchronized (ControlFrame.this) {
                return r >= names.size() ? "" : (c == 0 ? names : values).get(r);
            }
        }

        public boolean isCellEditable(int r, int c) {
            synchronized (ControlFrame.this) {
                return c == 1 && (!running || adjustable.contains(names.get(r)));
            }
        }

        public void setValueAt(Object v, int r, int c) {
            synchronized (ControlFrame.this) {
                values.set(r, String.valueOf(v).trim());
            }
        }
    };

    ControlFrame(String title) {
        super(title);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        messageArea.setEditable(false);
        JTable t = new JTable(table);
        t.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(t), new JScrollPane(messageArea));
        split.setResizeWeight(0.5);
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        setSize(400, 600);
        // println may come many times per step from any thread: the text area catches up 10 times a second.
        Timer timer = new Timer(100, e -> showMessages());
        timer.start();
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent e) {
                timer.stop();
            }
        });
    }

    /** Shows the window once the caller has set it up. */
    void showLater() {
        SwingUtilities.invokeLater(() -> {
            setVisible(true);
            split.setDividerLocation(0.5);
        });
    }

    JButton button(String label, Runnable action) {
        JButton b = new JButton(label);
        b.addActionListener(e -> {
            try {
                action.run();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                println(ex.toString());
            }
            refreshFrames();
        });
        buttons.add(b);
        buttons.revalidate();
        return b;
    }

    /** Repaints every Open Source Physics frame the program made (they draw their current data). */
    static void refreshFrames() {
        for (Frame f : Frame.getFrames())
            if (f instanceof org.opensourcephysics.display.OSPFrame && f.isShowing())
                f.repaint();
    }

    /** Reset: empties the data of every Open Source Physics frame the program made, and the messages. */
    void clearFramesAndMessages() {
        for (Frame f : Frame.getFrames())
            if (f instanceof org.opensourcephysics.display.DrawingFrame)
                ((org.opensourcephysics.display.DrawingFrame) f).clearData();
        clearMessages();
    }

    private void store(String name, Object value, boolean adjust) {
        synchronized (this) {
            int i = names.indexOf(name);
            if (i < 0) {
                names.add(name);
                values.add(String.valueOf(value));
            } else
                values.set(i, String.valueOf(value));
            if (adjust)
                adjustable.add(name);
            else
                adjustable.remove(name);
        }
        SwingUtilities.invokeLater(table::fireTableDataChanged);
    }

    public void setValue(String name, Object value) {
        store(name, value, false);
    }

    public void setAdjustableValue(String name, Object value) {
        store(name, value, true);
    }

    public synchronized String getString(String name) {
        int i = names.indexOf(name);
        if (i < 0)
            throw new IllegalArgumentException("no parameter \"" + name + "\" in the control");
        return values.get(i);
    }

    /** A number, or a power written "a^b" such as "2^18". */
    public double getDouble(String name) {
        String s = getString(name);
        int i = s.indexOf('^');
        return i < 0 ? Double.parseDouble(s)
                : Math.pow(Double.parseDouble(s.substring(0, i)), Double.parseDouble(s.substring(i + 1)));
    }

    public int getInt(String name) {
        return (int) Math.round(getDouble(name));
    }

    public synchronized void println(String s) {
        messages.append(s).append('\n');
        if (messages.length() > 40000)
            messages.delete(0, messages.length() - 20000);
        messagesChanged = true;
    }

    public void println() {
        println("");
    }

    public synchronized void clearMessages() {
        messages.setLength(0);
        messagesChanged = true;
    }

    private void showMessages() {
        String text;
        synchronized (this) {
            if (!messagesChanged)
                return;
            messagesChanged = false;
            text = messages.toString();
        }
        messageArea.setText(text);
        messageArea.setCaretPosition(text.length());
    }
}

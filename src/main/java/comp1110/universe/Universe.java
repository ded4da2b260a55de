package comp1110.universe;

import comp1110.lib.Functions;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Entry points that open a world window and block the caller until it closes.
 */
public class Universe {

    /**
     * Fixed names for AWT key codes, used as the key name in KEY_PRESSED and KEY_RELEASED events.
     * Letters and digits map to single characters.
     */
    private static Map<Integer, String> keyCodes = new HashMap<>();

    static {
        keyCodes.put(java.awt.event.KeyEvent.VK_0, "0");
        keyCodes.put(java.awt.event.KeyEvent.VK_1, "1");
        keyCodes.put(java.awt.event.KeyEvent.VK_2, "2");
        keyCodes.put(java.awt.event.KeyEvent.VK_3, "3");
        keyCodes.put(java.awt.event.KeyEvent.VK_4, "4");
        keyCodes.put(java.awt.event.KeyEvent.VK_5, "5");
        keyCodes.put(java.awt.event.KeyEvent.VK_6, "6");
        keyCodes.put(java.awt.event.KeyEvent.VK_7, "7");
        keyCodes.put(java.awt.event.KeyEvent.VK_8, "8");
        keyCodes.put(java.awt.event.KeyEvent.VK_9, "9");
        keyCodes.put(java.awt.event.KeyEvent.VK_A, "A");
        keyCodes.put(java.awt.event.KeyEvent.VK_ACCEPT, "Accept");
        keyCodes.put(java.awt.event.KeyEvent.VK_ADD, "Add");
        keyCodes.put(java.awt.event.KeyEvent.VK_AGAIN, "Again");
        keyCodes.put(java.awt.event.KeyEvent.VK_ALL_CANDIDATES, "All_candidates");
        keyCodes.put(java.awt.event.KeyEvent.VK_ALPHANUMERIC, "Alphanumeric");
        keyCodes.put(java.awt.event.KeyEvent.VK_ALT, "Alt");
        keyCodes.put(java.awt.event.KeyEvent.VK_ALT_GRAPH, "Alt_graph");
        keyCodes.put(java.awt.event.KeyEvent.VK_AMPERSAND, "Ampersand");
        keyCodes.put(java.awt.event.KeyEvent.VK_ASTERISK, "Asterisk");
        keyCodes.put(java.awt.event.KeyEvent.VK_AT, "At");
        keyCodes.put(java.awt.event.KeyEvent.VK_B, "B");
        keyCodes.put(java.awt.event.KeyEvent.VK_BACK_QUOTE, "Back_quote");
        keyCodes.put(java.awt.event.KeyEvent.VK_BACK_SLASH, "Back_slash");
        keyCodes.put(java.awt.event.KeyEvent.VK_BACK_SPACE, "Back_space");
        keyCodes.put(java.awt.event.KeyEvent.VK_BEGIN, "Begin");
        keyCodes.put(java.awt.event.KeyEvent.VK_BRACELEFT, "Braceleft");
        keyCodes.put(java.awt.event.KeyEvent.VK_BRACERIGHT, "Braceright");
        keyCodes.put(java.awt.event.KeyEvent.VK_C, "C");
        keyCodes.put(java.awt.event.KeyEvent.VK_CANCEL, "Cancel");
        keyCodes.put(java.awt.event.KeyEvent.VK_CAPS_LOCK, "Caps_lock");
        keyCodes.put(java.awt.event.KeyEvent.VK_CIRCUMFLEX, "Circumflex");
        keyCodes.put(java.awt.event.KeyEvent.VK_CLEAR, "Clear");
        keyCodes.put(java.awt.event.KeyEvent.VK_CLOSE_BRACKET, "Close_bracket");
        keyCodes.put(java.awt.event.KeyEvent.VK_CODE_INPUT, "Code_input");
        keyCodes.put(java.awt.event.KeyEvent.VK_COLON, "Colon");
        keyCodes.put(java.awt.event.KeyEvent.VK_COMMA, "Comma");
        keyCodes.put(java.awt.event.KeyEvent.VK_COMPOSE, "Compose");
        keyCodes.put(java.awt.event.KeyEvent.VK_CONTEXT_MENU, "Context_menu");
        keyCodes.put(java.awt.event.KeyEvent.VK_CONTROL, "Control");
        keyCodes.put(java.awt.event.KeyEvent.VK_CONVERT, "Convert");
        keyCodes.put(java.awt.event.KeyEvent.VK_COPY, "Copy");
        keyCodes.put(java.awt.event.KeyEvent.VK_CUT, "Cut");
        keyCodes.put(java.awt.event.KeyEvent.VK_D, "D");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_ABOVEDOT, "Dead_abovedot");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_ABOVERING, "Dead_abovering");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_ACUTE, "Dead_acute");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_BREVE, "Dead_breve");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_CARON, "Dead_caron");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_CEDILLA, "Dead_cedilla");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_CIRCUMFLEX, "Dead_circumflex");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_DIAERESIS, "Dead_diaeresis");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_DOUBLEACUTE, "Dead_doubleacute");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_GRAVE, "Dead_grave");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_IOTA, "Dead_iota");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_MACRON, "Dead_macron");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_OGONEK, "Dead_ogonek");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_SEMIVOICED_SOUND, "Dead_semivoiced_sound");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_TILDE, "Dead_tilde");
        keyCodes.put(java.awt.event.KeyEvent.VK_DEAD_VOICED_SOUND, "Dead_voiced_sound");
        keyCodes.put(java.awt.event.KeyEvent.VK_DECIMAL, "Decimal");
        keyCodes.put(java.awt.event.KeyEvent.VK_DELETE, "Delete");
        keyCodes.put(java.awt.event.KeyEvent.VK_DIVIDE, "Divide");
        keyCodes.put(java.awt.event.KeyEvent.VK_DOLLAR, "Dollar");
        keyCodes.put(java.awt.event.KeyEvent.VK_DOWN, "Down");
        keyCodes.put(java.awt.event.KeyEvent.VK_E, "E");
        keyCodes.put(java.awt.event.KeyEvent.VK_END, "End");
        keyCodes.put(java.awt.event.KeyEvent.VK_ENTER, "Enter");
        keyCodes.put(java.awt.event.KeyEvent.VK_EQUALS, "Equals");
        keyCodes.put(java.awt.event.KeyEvent.VK_ESCAPE, "Escape");
        keyCodes.put(java.awt.event.KeyEvent.VK_EURO_SIGN, "Euro_sign");
        keyCodes.put(java.awt.event.KeyEvent.VK_EXCLAMATION_MARK, "Exclamation_mark");
        keyCodes.put(java.awt.event.KeyEvent.VK_F, "F");
        keyCodes.put(java.awt.event.KeyEvent.VK_F1, "F1");
        keyCodes.put(java.awt.event.KeyEvent.VK_F10, "F10");
        keyCodes.put(java.awt.event.KeyEvent.VK_F11, "F11");
        keyCodes.put(java.awt.event.KeyEvent.VK_F12, "F12");
        keyCodes.put(java.awt.event.KeyEvent.VK_F13, "F13");
        keyCodes.put(java.awt.event.KeyEvent.VK_F14, "F14");
        keyCodes.put(java.awt.event.KeyEvent.VK_F15, "F15");
        keyCodes.put(java.awt.event.KeyEvent.VK_F16, "F16");
        keyCodes.put(java.awt.event.KeyEvent.VK_F17, "F17");
        keyCodes.put(java.awt.event.KeyEvent.VK_F18, "F18");
        keyCodes.put(java.awt.event.KeyEvent.VK_F19, "F19");
        keyCodes.put(java.awt.event.KeyEvent.VK_F2, "F2");
        keyCodes.put(java.awt.event.KeyEvent.VK_F20, "F20");
        keyCodes.put(java.awt.event.KeyEvent.VK_F21, "F21");
        keyCodes.put(java.awt.event.KeyEvent.VK_F22, "F22");
        keyCodes.put(java.awt.event.KeyEvent.VK_F23, "F23");
        keyCodes.put(java.awt.event.KeyEvent.VK_F24, "F24");
        keyCodes.put(java.awt.event.KeyEvent.VK_F3, "F3");
        keyCodes.put(java.awt.event.KeyEvent.VK_F4, "F4");
        keyCodes.put(java.awt.event.KeyEvent.VK_F5, "F5");
        keyCodes.put(java.awt.event.KeyEvent.VK_F6, "F6");
        keyCodes.put(java.awt.event.KeyEvent.VK_F7, "F7");
        keyCodes.put(java.awt.event.KeyEvent.VK_F8, "F8");
        keyCodes.put(java.awt.event.KeyEvent.VK_F9, "F9");
        keyCodes.put(java.awt.event.KeyEvent.VK_FINAL, "Final");
        keyCodes.put(java.awt.event.KeyEvent.VK_FIND, "Find");
        keyCodes.put(java.awt.event.KeyEvent.VK_FULL_WIDTH, "Full_width");
        keyCodes.put(java.awt.event.KeyEvent.VK_G, "G");
        keyCodes.put(java.awt.event.KeyEvent.VK_GREATER, "Greater");
        keyCodes.put(java.awt.event.KeyEvent.VK_H, "H");
        keyCodes.put(java.awt.event.KeyEvent.VK_HALF_WIDTH, "Half_width");
        keyCodes.put(java.awt.event.KeyEvent.VK_HELP, "Help");
        keyCodes.put(java.awt.event.KeyEvent.VK_HIRAGANA, "Hiragana");
        keyCodes.put(java.awt.event.KeyEvent.VK_HOME, "Home");
        keyCodes.put(java.awt.event.KeyEvent.VK_I, "I");
        keyCodes.put(java.awt.event.KeyEvent.VK_INPUT_METHOD_ON_OFF, "Input_method_on_off");
        keyCodes.put(java.awt.event.KeyEvent.VK_INSERT, "Insert");
        keyCodes.put(java.awt.event.KeyEvent.VK_INVERTED_EXCLAMATION_MARK, "Inverted_exclamation_mark");
        keyCodes.put(java.awt.event.KeyEvent.VK_J, "J");
        keyCodes.put(java.awt.event.KeyEvent.VK_JAPANESE_HIRAGANA, "Japanese_hiragana");
        keyCodes.put(java.awt.event.KeyEvent.VK_JAPANESE_KATAKANA, "Japanese_katakana");
        keyCodes.put(java.awt.event.KeyEvent.VK_JAPANESE_ROMAN, "Japanese_roman");
        keyCodes.put(java.awt.event.KeyEvent.VK_K, "K");
        keyCodes.put(java.awt.event.KeyEvent.VK_KANA, "Kana");
        keyCodes.put(java.awt.event.KeyEvent.VK_KANA_LOCK, "Kana_lock");
        keyCodes.put(java.awt.event.KeyEvent.VK_KANJI, "Kanji");
        keyCodes.put(java.awt.event.KeyEvent.VK_KATAKANA, "Katakana");
        keyCodes.put(java.awt.event.KeyEvent.VK_KP_DOWN, "Kp_down");
        keyCodes.put(java.awt.event.KeyEvent.VK_KP_LEFT, "Kp_left");
        keyCodes.put(java.awt.event.KeyEvent.VK_KP_RIGHT, "Kp_right");
        keyCodes.put(java.awt.event.KeyEvent.VK_KP_UP, "Kp_up");
        keyCodes.put(java.awt.event.KeyEvent.VK_L, "L");
        keyCodes.put(java.awt.event.KeyEvent.VK_LEFT, "Left");
        keyCodes.put(java.awt.event.KeyEvent.VK_LEFT_PARENTHESIS, "Left_parenthesis");
        keyCodes.put(java.awt.event.KeyEvent.VK_LESS, "Less");
        keyCodes.put(java.awt.event.KeyEvent.VK_M, "M");
        keyCodes.put(java.awt.event.KeyEvent.VK_META, "Meta");
        keyCodes.put(java.awt.event.KeyEvent.VK_MINUS, "Minus");
        keyCodes.put(java.awt.event.KeyEvent.VK_MODECHANGE, "Modechange");
        keyCodes.put(java.awt.event.KeyEvent.VK_MULTIPLY, "Multiply");
        keyCodes.put(java.awt.event.KeyEvent.VK_N, "N");
        keyCodes.put(java.awt.event.KeyEvent.VK_NONCONVERT, "Nonconvert");
        keyCodes.put(java.awt.event.KeyEvent.VK_NUM_LOCK, "Num_lock");
        keyCodes.put(java.awt.event.KeyEvent.VK_NUMBER_SIGN, "Number_sign");
        keyCodes.put(java.awt.event.KeyEvent.VK_NUMPAD0, "Numpad0");
        keyCodes.put(java.awt.event.KeyEvent.VK_NUMPAD1, "Numpad1");
        keyCodes.put(java.awt.event.KeyEvent.VK_NUMPAD2, "Numpad2");
        keyCodes.put(java.awt.event.KeyEvent.VK_NUMPAD3, "Numpad3");
        keyCodes.put(java.awt.event.KeyEvent.VK_NUMPAD4, "Numpad4");
        keyCodes.put(java.awt.event.KeyEvent.VK_NUMPAD5, "Numpad5");
        keyCodes.put(java.awt.event.KeyEvent.VK_NUMPAD6, "Numpad6");
        keyCodes.put(java.awt.event.KeyEvent.VK_NUMPAD7, "Numpad7");
        keyCodes.put(java.awt.event.KeyEvent.VK_NUMPAD8, "Numpad8");
        keyCodes.put(java.awt.event.KeyEvent.VK_NUMPAD9, "Numpad9");
        keyCodes.put(java.awt.event.KeyEvent.VK_O, "O");
        keyCodes.put(java.awt.event.KeyEvent.VK_OPEN_BRACKET, "Open_bracket");
        keyCodes.put(java.awt.event.KeyEvent.VK_P, "P");
        keyCodes.put(java.awt.event.KeyEvent.VK_PAGE_DOWN, "Page_down");
        keyCodes.put(java.awt.event.KeyEvent.VK_PAGE_UP, "Page_up");
        keyCodes.put(java.awt.event.KeyEvent.VK_PASTE, "Paste");
        keyCodes.put(java.awt.event.KeyEvent.VK_PAUSE, "Pause");
        keyCodes.put(java.awt.event.KeyEvent.VK_PERIOD, "Period");
        keyCodes.put(java.awt.event.KeyEvent.VK_PLUS, "Plus");
        keyCodes.put(java.awt.event.KeyEvent.VK_PREVIOUS_CANDIDATE, "Previous_candidate");
        keyCodes.put(java.awt.event.KeyEvent.VK_PRINTSCREEN, "Printscreen");
        keyCodes.put(java.awt.event.KeyEvent.VK_PROPS, "Props");
        keyCodes.put(java.awt.event.KeyEvent.VK_Q, "Q");
        keyCodes.put(java.awt.event.KeyEvent.VK_QUOTE, "Quote");
        keyCodes.put(java.awt.event.KeyEvent.VK_QUOTEDBL, "Quotedbl");
        keyCodes.put(java.awt.event.KeyEvent.VK_R, "R");
        keyCodes.put(java.awt.event.KeyEvent.VK_RIGHT, "Right");
        keyCodes.put(java.awt.event.KeyEvent.VK_RIGHT_PARENTHESIS, "Right_parenthesis");
        keyCodes.put(java.awt.event.KeyEvent.VK_ROMAN_CHARACTERS, "Roman_characters");
        keyCodes.put(java.awt.event.KeyEvent.VK_S, "S");
        keyCodes.put(java.awt.event.KeyEvent.VK_SCROLL_LOCK, "Scroll_lock");
        keyCodes.put(java.awt.event.KeyEvent.VK_SEMICOLON, "Semicolon");
        keyCodes.put(java.awt.event.KeyEvent.VK_SEPARATOR, "Separator");
        keyCodes.put(java.awt.event.KeyEvent.VK_SHIFT, "Shift");
        keyCodes.put(java.awt.event.KeyEvent.VK_SLASH, "Slash");
        keyCodes.put(java.awt.event.KeyEvent.VK_SPACE, "Space");
        keyCodes.put(java.awt.event.KeyEvent.VK_STOP, "Stop");
        keyCodes.put(java.awt.event.KeyEvent.VK_SUBTRACT, "Subtract");
        keyCodes.put(java.awt.event.KeyEvent.VK_T, "T");
        keyCodes.put(java.awt.event.KeyEvent.VK_TAB, "Tab");
        keyCodes.put(java.awt.event.KeyEvent.VK_U, "U");
        keyCodes.put(java.awt.event.KeyEvent.VK_UNDEFINED, "Undefined");
        keyCodes.put(java.awt.event.KeyEvent.VK_UNDERSCORE, "Underscore");
        keyCodes.put(java.awt.event.KeyEvent.VK_UNDO, "Undo");
        keyCodes.put(java.awt.event.KeyEvent.VK_UP, "Up");
        keyCodes.put(java.awt.event.KeyEvent.VK_V, "V");
        keyCodes.put(java.awt.event.KeyEvent.VK_W, "W");
        keyCodes.put(java.awt.event.KeyEvent.VK_WINDOWS, "Windows");
        keyCodes.put(java.awt.event.KeyEvent.VK_X, "X");
        keyCodes.put(java.awt.event.KeyEvent.VK_Y, "Y");
        keyCodes.put(java.awt.event.KeyEvent.VK_Z, "Z");
    }

    /**
     * Names from the table take priority; any other code falls back to AWT's own key text.
     */
    private static String getKeyName(int key) {
        if(keyCodes.containsKey(key))
            return keyCodes.get(key);
        return java.awt.event.KeyEvent.getKeyText(key);
    }

    /**
     * One window running a world. It holds the current state and replaces it with the result of
     * every step, key and mouse callback. All of these run on the Swing event thread, so the
     * callbacks never overlap.
     */
    private static class ConcreteUniverse<State> extends JPanel implements ActionListener, WindowListener, MouseListener, java.awt.event.KeyListener, MouseMotionListener {
        private State state;
        private final double millisPerTick;
        private final long startTime = new Date().getTime();
        /**
         * Time in ms of the last step on the millisPerTick grid. It starts at 0, so the first step
         * is due millisPerTick after creation.
         */
        private double lastTick = 0;

        private final StepFunction<State> stepFunction;
        private final DrawFunction<State> drawFunction;
        private final KeyEventFunction<State> keyFunction;
        private final MouseEventFunction<State> mouseFunction;
        private final Predicate<State> endPredicate;
        private final JFrame frame;
        private final Timer timer;
        private Image currentImage;

        /**
         * Runs the world at the default 30 ticks per second.
         */
        public ConcreteUniverse(String name, State startState, StepFunction<State> stepFunction, DrawFunction<State> drawFunction, KeyEventFunction<State> keyFunction, MouseEventFunction<State> mouseFunction, Predicate<State> endPredicate) {
            this(name, startState, stepFunction, drawFunction, keyFunction, mouseFunction, endPredicate, 30);
        }

        public ConcreteUniverse(String name, State startState, StepFunction<State> stepFunction, DrawFunction<State> drawFunction, KeyEventFunction<State> keyFunction, MouseEventFunction<State> mouseFunction, Predicate<State> endPredicate, int ticksPerSecond) {
            super();
            this.frame = new JFrame(name);
            // Milliseconds per step: 30 ticks per second gives 1000.0 / 30 = 33.33 ms. The
            // division is done in double, so 0 ticks per second gives infinity and the step
            // function is never called.
            this.millisPerTick = 1000.0 / ticksPerSecond;
            this.state = startState;
            this.stepFunction = stepFunction;
            this.drawFunction = drawFunction;
            this.keyFunction = keyFunction;
            this.mouseFunction = mouseFunction;
            this.endPredicate = endPredicate;

            // Motion over the frame outside the panel also reaches this listener, with coordinates
            // relative to the frame instead of the panel.
            this.frame.addMouseMotionListener(this);

            // The first image must exist before the panel is added and the frame packed, since
            // getWidth, getHeight and getPreferredSize all read currentImage.
            this.currentImage = drawFunction.apply(startState);

            // The panel size is the image's bounds rounded to whole pixels.
            this.setSize(Functions.RoundInt(currentImage.bounds.getWidth()), Functions.RoundInt(currentImage.bounds.getHeight()));
            revalidate();

            this.frame.add(this);
            this.frame.pack();
            this.frame.setVisible(true);
            this.setVisible(true);
            this.repaint();

            // Keys are listened for on the frame, not on the panel, and the frame is given focus
            // below so that events arrive.
            this.frame.addKeyListener(this);

            // The 10 ms timer only polls; actionPerformed decides whether a step is due. At most
            // one step runs per firing, so a ticksPerSecond above about 100 cannot be kept up and
            // the world runs slower than asked.
            this.timer = new Timer(10, this);
            this.timer.start();

            this.frame.addWindowListener(this);
            this.frame.requestFocus();
            this.addMouseListener(this);
            this.addMouseMotionListener(this);
            this.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        }

        /**
         * The timer is stopped first so no further step runs once the window is hidden.
         */
        public void stop() {
            this.timer.stop();
            // Disposing hides the frame and releases it, so the program can end once the caller is
            // done, as it does when the window is closed.
            this.frame.dispose();
            // Wake up any thread blocked in waitForClosed now, before the close event that dispose
            // fires later
            synchronized (this) {
                notifyAll();
            }
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Removing the clip lets the whole image draw, not just the region Swing asked to
            // repaint.
            g.setClip(null);
            // Clears the whole panel of old content before the new image is drawn. It comes before
            // the translate below, so the rectangle starts at the panel's top-left corner.
            g.clearRect(0, 0, frame.getWidth(), frame.getHeight());
            // Shifts drawing so the image's bounds origin lands at the panel's top-left corner.
            // Bounds starting at (-20, 5) give a translation of (20, -5).
            g.translate(-Functions.RoundInt(currentImage.bounds.getX()), -Functions.RoundInt(currentImage.bounds.getY()));
            currentImage.draw((Graphics2D) g);
        }

        /**
         * Width and height come from the current image's bounds rather than the layout, so
         * frame.pack sizes the window to the picture.
         */
        @Override
        public int getWidth() {
            return Functions.RoundInt(currentImage.bounds.getWidth());
        }

        @Override
        public int getHeight() {
            return Functions.RoundInt(currentImage.bounds.getHeight());
        }

        @Override
        public Dimension getPreferredSize() {
            return new Dimension(getWidth(), getHeight());
        }

        @Override
        public boolean isValidateRoot() {
            return true;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Milliseconds since this universe was created. startTime is set as the object is
            // built, so time spent in the constructor counts towards the first step.
            double currentTick = new Date().getTime() - startTime;
            if(currentTick - lastTick >= millisPerTick) {
                // Advancing by a fixed millisPerTick, rather than jumping to currentTick, keeps
                // steps on a fixed grid, so one late timer firing does not shift later steps. After
                // a stall the world catches up one step per firing. At 30 ticks per second, steps
                // fall due at 33.33, 66.67 and 100 ms after creation, and so on.
                lastTick += millisPerTick;
                state = stepFunction.apply(state);
                // The end predicate is only tested after a step, never on the start state. A state
                // that ends the world is never drawn, because stop() returns before the redraw.
                if(endPredicate.test(state)) {
                    stop();
                    return;
                }
                final int oldWidth = Functions.RoundInt(currentImage.bounds.getWidth());
                final int oldHeight = Functions.RoundInt(currentImage.bounds.getHeight());
                currentImage = drawFunction.apply(state);
                // The frame is repacked only when the rounded size changes; an image of the same
                // size is just repainted.
                if(oldWidth != Functions.RoundInt(currentImage.bounds.getWidth()) || oldHeight != Functions.RoundInt(currentImage.bounds.getHeight())) {
                    this.frame.pack();
                    this.frame.revalidate();
                }
                repaint();
            }
        }

        @Override
        public void windowOpened(WindowEvent e) {
        }

        /**
         * Closing the window goes through stop(), which hides the frame and wakes waitForClosed.
         * DISPOSE_ON_CLOSE then disposes the frame, which fires windowClosed.
         */
        @Override
        public void windowClosing(WindowEvent e) {
            stop();
        }

        /**
         * A further wake-up after disposal. waitForClosed returns only once it sees the frame
         * hidden.
         */
        @Override
        public void windowClosed(WindowEvent e) {
            synchronized (this) {
                notify();
            }
        }

        @Override
        public void windowIconified(WindowEvent e) {
        }

        @Override
        public void windowDeiconified(WindowEvent e) {
        }

        @Override
        public void windowActivated(WindowEvent e) {
        }

        @Override
        public void windowDeactivated(WindowEvent e) {
        }

        /**
         * Blocks the calling thread until the frame is hidden. The loop rechecks visibility after
         * every wake-up and interrupts are swallowed, so only stop() or closing the window ends
         * the wait. Stop is reached from timer and window events on the Swing event thread, so
         * calling this on that thread would block the very thread that ends the wait.
         */
        public void waitForClosed() {
            synchronized (this) {
                while (this.frame.isVisible()) try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
        }

        /**
         * Only the left, right and middle buttons are reported; other buttons leave the state
         * unchanged. mousePressed and mouseReleased follow the same rule.
         */
        @Override
        public void mouseClicked(java.awt.event.MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e)) {
                state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.LEFT_CLICK, e.getX(), e.getY()));
            } else if (SwingUtilities.isRightMouseButton(e)) {
                state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.RIGHT_CLICK, e.getX(), e.getY()));
            } else if (SwingUtilities.isMiddleMouseButton(e)) {
                state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.MIDDLE_CLICK, e.getX(), e.getY()));
            }
        }

        @Override
        public void mousePressed(java.awt.event.MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e)) {
                state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.LEFT_BUTTON_DOWN, e.getX(), e.getY()));
            } else if (SwingUtilities.isRightMouseButton(e)) {
                state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.RIGHT_BUTTON_DOWN, e.getX(), e.getY()));
            } else if (SwingUtilities.isMiddleMouseButton(e)) {
                state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.MIDDLE_BUTTON_DOWN, e.getX(), e.getY()));
            }
        }

        @Override
        public void mouseReleased(java.awt.event.MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e)) {
                state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.LEFT_BUTTON_UP, e.getX(), e.getY()));
            } else if (SwingUtilities.isRightMouseButton(e)) {
                state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.RIGHT_BUTTON_UP, e.getX(), e.getY()));
            } else if (SwingUtilities.isMiddleMouseButton(e)) {
                state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.MIDDLE_BUTTON_UP, e.getX(), e.getY()));
            }
        }

        @Override
        public void mouseEntered(java.awt.event.MouseEvent e) {
            state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.MOUSE_ENTER, e.getX(), e.getY()));
        }

        @Override
        public void mouseExited(java.awt.event.MouseEvent e) {
            state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.MOUSE_LEAVE, e.getX(), e.getY()));
        }

        @Override
        public void keyTyped(java.awt.event.KeyEvent e) {
            // Only printable characters and newline are passed on as typed keys
            if (!Character.isISOControl(e.getKeyChar()) || e.getKeyChar() == '\n')
                state = keyFunction.apply(state, new KeyEvent(KeyEventKind.KEY_TYPED, ""+e.getKeyChar()));
        }

        @Override
        public void keyPressed(java.awt.event.KeyEvent e) {
            // Pressed and released events carry the name from getKeyName, not the typed character.
            // The A key is reported as "A" with or without shift.
            state = keyFunction.apply(state, new KeyEvent(KeyEventKind.KEY_PRESSED, getKeyName(e.getKeyCode())));
        }

        @Override
        public void keyReleased(java.awt.event.KeyEvent e) {
            state = keyFunction.apply(state, new KeyEvent(KeyEventKind.KEY_RELEASED, getKeyName(e.getKeyCode())));
        }

        /**
         * Dragging is reported as MOUSE_MOVE, so the mouse function can only tell a drag from a
         * plain move by tracking button-down and button-up events itself.
         */
        @Override
        public void mouseDragged(java.awt.event.MouseEvent e) {
            state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.MOUSE_MOVE, e.getX(), e.getY()));
        }

        @Override
        public void mouseMoved(java.awt.event.MouseEvent e) {
            state = mouseFunction.apply(state, new MouseEvent(MouseEventKind.MOUSE_MOVE, e.getX(), e.getY()));
        }
    }

    /**
     * Start the world and block until its window closes.
     *
     * @param name        The world name.
     * @param startState  Initial world state.
     * @param drawFunction The drawing function.
     */
    @SuppressWarnings("unused")
    public static <State> void BigBang(String name, State startState, DrawFunction<State> drawFunction) {
        (new ConcreteUniverse<>(name, startState, state -> state, drawFunction, (state, kev) -> state, (state, mev) -> state, state -> false)).waitForClosed();
    }

    /**
     * Start the world and block until its window closes.
     *
     * @param name          The world name.
     * @param startState    Initial world state.
     * @param drawFunction  The drawing function.
     * @param stepFunction  The world stepping function.
     */
    @SuppressWarnings("unused")
    public static <State> void BigBang(String name, State startState, DrawFunction<State> drawFunction, StepFunction<State> stepFunction) {
        (new ConcreteUniverse<>(name, startState, stepFunction, drawFunction, (state, kev) -> state, (state, mev) -> state, state -> false)).waitForClosed();
    }

    /**
     * Start the world and block until its window closes.
     *
     * @param name          The world name.
     * @param startState    Initial world state.
     * @param drawFunction  The drawing function.
     * @param stepFunction  The world stepping function.
     * @param keyFunction   The key event function.
     */
    @SuppressWarnings("unused")
    public static <State> void BigBang(String name, State startState, DrawFunction<State> drawFunction, StepFunction<State> stepFunction, KeyEventFunction<State> keyFunction) {
        (new ConcreteUniverse<>(name, startState, stepFunction, drawFunction, keyFunction, (state, mev) -> state, state -> false)).waitForClosed();
    }

    /**
     * Start the world and block until its window closes.
     *
     * @param name          The world name.
     * @param startState    Initial world state.
     * @param drawFunction  The drawing function.
     * @param stepFunction  The world stepping function.
     * @param mouseFunction The mouse event function.
     */
    @SuppressWarnings("unused")
    public static <State> void BigBang(String name, State startState, DrawFunction<State> drawFunction, StepFunction<State> stepFunction, MouseEventFunction<State> mouseFunction) {
        (new ConcreteUniverse<>(name, startState, stepFunction, drawFunction, (state, kev) -> state, mouseFunction, state -> false)).waitForClosed();
    }

    /**
     * Start the world and block until its window closes.
     *
     * @param name          The world name.
     * @param startState    Initial world state.
     * @param drawFunction  The drawing function.
     * @param stepFunction  The world stepping function.
     * @param keyFunction   The key event function.
     * @param mouseFunction The mouse event function.
     */
    @SuppressWarnings("unused")
    public static <State> void BigBang(String name, State startState, DrawFunction<State> drawFunction, StepFunction<State> stepFunction, KeyEventFunction<State> keyFunction, MouseEventFunction<State> mouseFunction) {
        (new ConcreteUniverse<>(name, startState, stepFunction, drawFunction, keyFunction, mouseFunction, state -> false)).waitForClosed();
    }

    /**
     * Start the world and block until its window closes.
     * The world stops when the end predicate returns true.
     *
     * @param name          The world name.
     * @param startState    Initial world state.
     * @param drawFunction  The drawing function.
     * @param endPredicate  The end predicate.
     */
    @SuppressWarnings("unused")
    public static <State> void BigBang(String name, State startState, DrawFunction<State> drawFunction, Predicate<State> endPredicate) {
        (new ConcreteUniverse<>(name, startState, state -> state, drawFunction, (state, kev) -> state, (state, mev) -> state, endPredicate)).waitForClosed();
    }

    /**
     * Start the world and block until its window closes.
     * The world stops when the end predicate returns true.
     *
     * @param name          The world name.
     * @param startState    Initial world state.
     * @param drawFunction  The drawing function.
     * @param stepFunction  The world stepping function.
     * @param endPredicate  The end predicate.
     */
    @SuppressWarnings("unused")
    public static <State> void BigBang(String name, State startState, DrawFunction<State> drawFunction, StepFunction<State> stepFunction, Predicate<State> endPredicate) {
        (new ConcreteUniverse<>(name, startState, stepFunction, drawFunction, (state, kev) -> state, (state, mev) -> state, endPredicate)).waitForClosed();
    }

    /**
     * Start the world and block until its window closes.
     * The world stops when the end predicate returns true.
     *
     * @param name          The world name.
     * @param startState    Initial world state.
     * @param drawFunction  The drawing function.
     * @param stepFunction  The world stepping function.
     * @param keyFunction   The key event function.
     * @param endPredicate  The end predicate.
     */
    @SuppressWarnings("unused")
    public static <State> void BigBang(String name, State startState, DrawFunction<State> drawFunction, StepFunction<State> stepFunction, KeyEventFunction<State> keyFunction, Predicate<State> endPredicate) {
        (new ConcreteUniverse<>(name, startState, stepFunction, drawFunction, keyFunction, (state, mev) -> state, endPredicate)).waitForClosed();
    }

    /**
     * Start the world and block until its window closes.
     * The world stops when the end predicate returns true.
     *
     * @param name          The world name.
     * @param startState    Initial world state.
     * @param drawFunction  The drawing function.
     * @param stepFunction  The world stepping function.
     * @param mouseFunction The mouse event function.
     * @param endPredicate  The end predicate.
     */
    @SuppressWarnings("unused")
    public static <State> void BigBang(String name, State startState, DrawFunction<State> drawFunction, StepFunction<State> stepFunction, MouseEventFunction<State> mouseFunction, Predicate<State> endPredicate) {
        (new ConcreteUniverse<>(name, startState, stepFunction, drawFunction, (state, kev) -> state, mouseFunction, endPredicate)).waitForClosed();
    }

    /**
     * Start the world and block until its window closes.
     * The world stops when the end predicate returns true.
     *
     * @param name          The world name.
     * @param startState    Initial world state.
     * @param drawFunction  The drawing function.
     * @param stepFunction  The world stepping function.
     * @param keyFunction   The key event function.
     * @param mouseFunction The mouse event function.
     * @param endPredicate  The end predicate.
     */
    @SuppressWarnings("unused")
    public static <State> void BigBang(String name, State startState, DrawFunction<State> drawFunction, StepFunction<State> stepFunction, KeyEventFunction<State> keyFunction, MouseEventFunction<State> mouseFunction, Predicate<State> endPredicate) {
        (new ConcreteUniverse<>(name, startState, stepFunction, drawFunction, keyFunction, mouseFunction, endPredicate)).waitForClosed();
    }
}

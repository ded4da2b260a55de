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
        keyCodes.put(48, "0");
        keyCodes.put(49, "1");
        keyCodes.put(50, "2");
        keyCodes.put(51, "3");
        keyCodes.put(52, "4");
        keyCodes.put(53, "5");
        keyCodes.put(54, "6");
        keyCodes.put(55, "7");
        keyCodes.put(56, "8");
        keyCodes.put(57, "9");
        keyCodes.put(65, "A");
        keyCodes.put(30, "Accept");
        keyCodes.put(107, "Add");
        keyCodes.put(65481, "Again");
        keyCodes.put(256, "All_candidates");
        keyCodes.put(240, "Alphanumeric");
        keyCodes.put(18, "Alt");
        keyCodes.put(65406, "Alt_graph");
        keyCodes.put(150, "Ampersand");
        keyCodes.put(151, "Asterisk");
        keyCodes.put(512, "At");
        keyCodes.put(66, "B");
        keyCodes.put(192, "Back_quote");
        keyCodes.put(92, "Back_slash");
        keyCodes.put(8, "Back_space");
        keyCodes.put(65368, "Begin");
        keyCodes.put(161, "Braceleft");
        keyCodes.put(162, "Braceright");
        keyCodes.put(67, "C");
        keyCodes.put(3, "Cancel");
        keyCodes.put(20, "Caps_lock");
        keyCodes.put(514, "Circumflex");
        keyCodes.put(12, "Clear");
        keyCodes.put(93, "Close_bracket");
        keyCodes.put(258, "Code_input");
        keyCodes.put(513, "Colon");
        keyCodes.put(44, "Comma");
        keyCodes.put(65312, "Compose");
        keyCodes.put(525, "Context_menu");
        keyCodes.put(17, "Control");
        keyCodes.put(28, "Convert");
        keyCodes.put(65485, "Copy");
        keyCodes.put(65489, "Cut");
        keyCodes.put(68, "D");
        keyCodes.put(134, "Dead_abovedot");
        keyCodes.put(136, "Dead_abovering");
        keyCodes.put(129, "Dead_acute");
        keyCodes.put(133, "Dead_breve");
        keyCodes.put(138, "Dead_caron");
        keyCodes.put(139, "Dead_cedilla");
        keyCodes.put(130, "Dead_circumflex");
        keyCodes.put(135, "Dead_diaeresis");
        keyCodes.put(137, "Dead_doubleacute");
        keyCodes.put(128, "Dead_grave");
        keyCodes.put(141, "Dead_iota");
        keyCodes.put(132, "Dead_macron");
        keyCodes.put(140, "Dead_ogonek");
        keyCodes.put(143, "Dead_semivoiced_sound");
        keyCodes.put(131, "Dead_tilde");
        keyCodes.put(142, "Dead_voiced_sound");
        keyCodes.put(110, "Decimal");
        keyCodes.put(127, "Delete");
        keyCodes.put(111, "Divide");
        keyCodes.put(515, "Dollar");
        keyCodes.put(40, "Down");
        keyCodes.put(69, "E");
        keyCodes.put(35, "End");
        keyCodes.put(10, "Enter");
        keyCodes.put(61, "Equals");
        keyCodes.put(27, "Escape");
        keyCodes.put(516, "Euro_sign");
        keyCodes.put(517, "Exclamation_mark");
        keyCodes.put(70, "F");
        keyCodes.put(112, "F1");
        keyCodes.put(121, "F10");
        keyCodes.put(122, "F11");
        keyCodes.put(123, "F12");
        keyCodes.put(61440, "F13");
        keyCodes.put(61441, "F14");
        keyCodes.put(61442, "F15");
        keyCodes.put(61443, "F16");
        keyCodes.put(61444, "F17");
        keyCodes.put(61445, "F18");
        keyCodes.put(61446, "F19");
        keyCodes.put(113, "F2");
        keyCodes.put(61447, "F20");
        keyCodes.put(61448, "F21");
        keyCodes.put(61449, "F22");
        keyCodes.put(61450, "F23");
        keyCodes.put(61451, "F24");
        keyCodes.put(114, "F3");
        keyCodes.put(115, "F4");
        keyCodes.put(116, "F5");
        keyCodes.put(117, "F6");
        keyCodes.put(118, "F7");
        keyCodes.put(119, "F8");
        keyCodes.put(120, "F9");
        keyCodes.put(24, "Final");
        keyCodes.put(65488, "Find");
        keyCodes.put(243, "Full_width");
        keyCodes.put(71, "G");
        keyCodes.put(160, "Greater");
        keyCodes.put(72, "H");
        keyCodes.put(244, "Half_width");
        keyCodes.put(156, "Help");
        keyCodes.put(242, "Hiragana");
        keyCodes.put(36, "Home");
        keyCodes.put(73, "I");
        keyCodes.put(263, "Input_method_on_off");
        keyCodes.put(155, "Insert");
        keyCodes.put(518, "Inverted_exclamation_mark");
        keyCodes.put(74, "J");
        keyCodes.put(260, "Japanese_hiragana");
        keyCodes.put(259, "Japanese_katakana");
        keyCodes.put(261, "Japanese_roman");
        keyCodes.put(75, "K");
        keyCodes.put(21, "Kana");
        keyCodes.put(262, "Kana_lock");
        keyCodes.put(25, "Kanji");
        keyCodes.put(241, "Katakana");
        keyCodes.put(225, "Kp_down");
        keyCodes.put(226, "Kp_left");
        keyCodes.put(227, "Kp_right");
        keyCodes.put(224, "Kp_up");
        keyCodes.put(76, "L");
        keyCodes.put(37, "Left");
        keyCodes.put(519, "Left_parenthesis");
        keyCodes.put(153, "Less");
        keyCodes.put(77, "M");
        keyCodes.put(157, "Meta");
        keyCodes.put(45, "Minus");
        keyCodes.put(31, "Modechange");
        keyCodes.put(106, "Multiply");
        keyCodes.put(78, "N");
        keyCodes.put(29, "Nonconvert");
        keyCodes.put(144, "Num_lock");
        keyCodes.put(520, "Number_sign");
        keyCodes.put(96, "Numpad0");
        keyCodes.put(97, "Numpad1");
        keyCodes.put(98, "Numpad2");
        keyCodes.put(99, "Numpad3");
        keyCodes.put(100, "Numpad4");
        keyCodes.put(101, "Numpad5");
        keyCodes.put(102, "Numpad6");
        keyCodes.put(103, "Numpad7");
        keyCodes.put(104, "Numpad8");
        keyCodes.put(105, "Numpad9");
        keyCodes.put(79, "O");
        keyCodes.put(91, "Open_bracket");
        keyCodes.put(80, "P");
        keyCodes.put(34, "Page_down");
        keyCodes.put(33, "Page_up");
        keyCodes.put(65487, "Paste");
        keyCodes.put(19, "Pause");
        keyCodes.put(46, "Period");
        keyCodes.put(521, "Plus");
        keyCodes.put(257, "Previous_candidate");
        keyCodes.put(154, "Printscreen");
        keyCodes.put(65482, "Props");
        keyCodes.put(81, "Q");
        keyCodes.put(222, "Quote");
        keyCodes.put(152, "Quotedbl");
        keyCodes.put(82, "R");
        keyCodes.put(39, "Right");
        keyCodes.put(522, "Right_parenthesis");
        keyCodes.put(245, "Roman_characters");
        keyCodes.put(83, "S");
        keyCodes.put(145, "Scroll_lock");
        keyCodes.put(59, "Semicolon");
        keyCodes.put(108, "Separator");
        keyCodes.put(16, "Shift");
        keyCodes.put(47, "Slash");
        keyCodes.put(32, "Space");
        keyCodes.put(65480, "Stop");
        keyCodes.put(109, "Subtract");
        keyCodes.put(84, "T");
        keyCodes.put(9, "Tab");
        keyCodes.put(85, "U");
        keyCodes.put(0, "Undefined");
        keyCodes.put(523, "Underscore");
        keyCodes.put(65483, "Undo");
        keyCodes.put(38, "Up");
        keyCodes.put(86, "V");
        keyCodes.put(87, "W");
        keyCodes.put(524, "Windows");
        keyCodes.put(88, "X");
        keyCodes.put(89, "Y");
        keyCodes.put(90, "Z");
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
        private final double frameRate;
        private final long startTime = new Date().getTime();
        /**
         * Time in ms of the last step on the frameRate grid. It starts at 0, so the first step is
         * due frameRate ms after creation.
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
            this.frameRate = 1000.0 / ticksPerSecond;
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
        public java.awt.Dimension getPreferredSize() {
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
            double currentTick = (new Date().getTime()) - startTime + 0.0;
            if(currentTick - lastTick >= frameRate) {
                // Advancing by a fixed frameRate, rather than jumping to currentTick, keeps steps
                // on a fixed grid, so one late timer firing does not shift later steps. After a
                // stall the world catches up one step per firing. At 30 ticks per second, steps
                // fall due at 33.33, 66.67 and 100 ms after creation, and so on.
                lastTick += frameRate;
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

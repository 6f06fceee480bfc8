import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Drives the real program window as a user does: started through main, with clicks,
 * typing, ENTER and answers to its own dialogs and file choosers.
 */
public abstract class Ui
{
	/** Exceptions thrown on the event thread outside a direct call */
	private static final List<Throwable> edtErrors = new ArrayList<>();

	static
	{
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> edtErrors.add(e));
		// load MouseEvent before the toolkit's threads run, as its loading takes their lock
		MouseEvent.getMaskForButton(MouseEvent.BUTTON1);
	}

	/** A dialog left unanswered fails the test instead of holding the build */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/** The window under test */
	e2gRuleWriter w;

	/** Folder for the files of one test */
	File dir;

	@Before
	public void setUp() throws Exception
	{
		edtErrors.clear();
		dir = Files.createTempDirectory("kbt").toFile();
		w = start("-M");
	}

	@After
	public void tearDown() throws Exception
	{
		edt(() -> {
			for (Window win : Window.getWindows())
				win.dispose();
		});
		if (!edtErrors.isEmpty())
			throw new AssertionError("exception in the window", edtErrors.get(0));
	}

	/** Start the program with the given arguments and return its new window */
	static e2gRuleWriter start(String... args) throws Exception
	{
		edt(() -> e2gRuleWriter.main(args));
		return showing(e2gRuleWriter.class);
	}

	/** Run on the event thread and wait, passing on its exceptions */
	static void edt(Runnable r) throws Exception
	{
		try
		{
			SwingUtilities.invokeAndWait(r);
		}
		catch (InvocationTargetException e)
		{
			if (e.getCause() instanceof Error)
				throw (Error)e.getCause();
			throw (Exception)e.getCause();
		}
	}

	/** Find the first component of a type in a container that passes a test */
	static <T> T find(Container root, Class<T> type, Predicate<T> test)
	{
		for (Component c : root.getComponents())
		{
			if (type.isInstance(c) && test.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container)
			{
				T t = find((Container)c, type, test);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** A button, check box or radio button of the window by its text */
	AbstractButton button(String text)
	{
		AbstractButton b = find(w, AbstractButton.class, x -> text.equals(x.getText().trim()));
		if (b == null)
			throw new AssertionError("no button " + text);
		return b;
	}

	/** Click a button of the window and wait */
	void click(String text) throws Exception
	{
		AbstractButton b = button(text);
		edt(() -> b.doClick());
	}

	/** Click a button of the window that opens a dialog; the dialog is answered next */
	void clickLater(String text)
	{
		AbstractButton b = button(text);
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	/** The component that follows a label in the label's panel */
	<T> T after(String label, Class<T> type)
	{
		JLabel l = find(w, JLabel.class, x -> label.equals(x.getText().trim()));
		Container p = l.getParent();
		boolean seen = false;
		for (Component c : p.getComponents())
		{
			if (c == l)
				seen = true;
			else
			if (seen && type.isInstance(c))
				return type.cast(c);
		}
		throw new AssertionError("nothing after " + label);
	}

	/** Click into a field of the window and wait until it keeps the focus */
	static void focus(JComponent c) throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			edt(() -> {});
			if (c.isFocusOwner())
			{
				Thread.sleep(20);
				edt(() -> {});
				if (c.isFocusOwner())
					return;
			}
			edt(() -> c.requestFocus());
			Thread.sleep(20);
		}
		throw new AssertionError("no focus in " + c);
	}

	/** Type text into a field of the window and press ENTER */
	static void type(JTextField field, String text) throws Exception
	{
		focus(field);
		edt(() -> keys(field, text));
	}

	/** Type into a field where ENTER opens a dialog; the dialog is answered next */
	static void typeLater(JTextField field, String text) throws Exception
	{
		focus(field);
		SwingUtilities.invokeLater(() -> keys(field, text));
	}

	private static void keys(JTextField field, String text)
	{
		field.setText("");
		long now = System.currentTimeMillis();
		for (char c : text.toCharArray())
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, now, 0,
				KeyEvent.VK_UNDEFINED, c));
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, now, 0,
			KeyEvent.VK_ENTER, '\n'));
	}

	/** The field after a label, such as "NEW LIST VALUE (type value, ENTER):" */
	JTextField field(String label)
	{
		return after(label, JTextField.class);
	}

	/** Name the selected row */
	void name(String label) throws Exception
	{
		type(field("EDITING (type name, ENTER):"), label);
	}

	/** Add values to the selected row's list */
	void values(String... values) throws Exception
	{
		for (String v : values)
			type(field("NEW LIST VALUE (type value, ENTER):"), v);
	}

	/** Select a row, name it and add values to its list */
	void row(int row, String name, String... values) throws Exception
	{
		row(row);
		name(name);
		values(values);
	}

	/** Select a row by clicking its label (row mode) */
	void row(int row) throws Exception
	{
		mouse(w.rowTable, () -> w.rowTable.getCellRect(row, 0, true));
	}

	/** Click a rule header (rule mode) */
	void rule(int viewColumn) throws Exception
	{
		mouse(w.columnTable.getTableHeader(), () -> w.columnTable.getTableHeader().getHeaderRect(viewColumn));
	}

	/** Click a cell of the rule table, which opens its pull-down in rule mode */
	void cell(int row, int viewColumn) throws Exception
	{
		mouse(w.columnTable, () -> w.columnTable.getCellRect(row, viewColumn, true));
	}

	/** Pick a value in the pull-down of a rule cell */
	void pick(int row, int viewColumn, String value) throws Exception
	{
		cell(row, viewColumn);
		edt(() -> {
			JComboBox box = (JComboBox)w.columnTable.getEditorComponent();
			for (int i = 0; i < box.getItemCount(); i++)
				if (box.getItemAt(i).toString().trim().equals(value))
				{
					box.setSelectedIndex(i);
					return;
				}
			throw new AssertionError("no value " + value);
		});
	}

	/** Click the middle of a place, once the window is laid out as the user sees it */
	private static void mouse(JComponent c, Supplier<Rectangle> place) throws Exception
	{
		edt(() -> {});
		edt(() -> {
			Rectangle r = place.get();
			Point p = new Point(r.x + r.width / 2, r.y + r.height / 2);
			long now = System.currentTimeMillis();
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED,
				MouseEvent.MOUSE_CLICKED})
				c.dispatchEvent(new MouseEvent(c, id, now, id == MouseEvent.MOUSE_RELEASED ? 0 :
					MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** Select entries of a list by their text, as with ctrl-click */
	static void select(JList list, String... entries) throws Exception
	{
		edt(() -> {
			list.clearSelection();
			for (String e : entries)
				for (int i = 0; i < list.getModel().getSize(); i++)
					if (list.getModel().getElementAt(i).toString().trim().equals(e))
						list.addSelectionInterval(i, i);
		});
	}

	/** Text of a rule table cell */
	String at(int row, int viewColumn)
	{
		return w.columnTable.getValueAt(row, viewColumn).toString();
	}

	/** Header of a rule column */
	String header(int viewColumn)
	{
		return w.columnTable.getColumnName(viewColumn);
	}

	/** Label of a row */
	String label(int row)
	{
		return w.rowTable.getValueAt(row, 0).toString();
	}

	/** The entries of the value list, trimmed */
	List<String> list()
	{
		List<String> l = new ArrayList<>();
		for (int i = 0; i < w.valueList.getModel().getSize(); i++)
			l.add(w.valueList.getModel().getElementAt(i).toString().trim());
		return l;
	}

	/** The newest window of a type showing now, or null */
	private static <T extends Window> T showing(Class<T> type) throws Exception
	{
		AtomicReference<T> found = new AtomicReference<>();
		edt(() -> {
			for (Window win : Window.getWindows())
				if (type.isInstance(win) && win.isShowing())
					found.set(type.cast(win));
		});
		return found.get();
	}

	/** Wait for the next modal dialog */
	static JDialog dialog() throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			JDialog d = showing(JDialog.class);
			if (d != null)
				return d;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	/** Fail when a dialog is showing */
	static void noDialog() throws Exception
	{
		JDialog d = showing(JDialog.class);
		if (d != null)
		{
			edt(() -> d.dispose());
			throw new AssertionError("unexpected dialog");
		}
	}

	/** Answer the next dialog with a button and return its message */
	static String answer(String buttonText) throws Exception
	{
		JDialog d = dialog();
		JOptionPane pane = find(d, JOptionPane.class, x -> true);
		String message = pane == null ? "" : pane.getMessage().toString();
		AbstractButton b = find(d, AbstractButton.class, x -> buttonText.equals(x.getText()));
		if (b == null)
			throw new AssertionError("no " + buttonText + " in " + message);
		edt(() -> b.doClick());
		waitClosed(d);
		return message;
	}

	/** Answer the next file chooser with a file */
	static void choose(File file) throws Exception
	{
		JDialog d = dialog();
		JFileChooser fc = find(d, JFileChooser.class, x -> true);
		edt(() -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
		waitClosed(d);
	}

	private static void waitClosed(JDialog d) throws Exception
	{
		for (int i = 0; i < 200 && d.isShowing(); i++)
			Thread.sleep(20);
		edt(() -> {});
	}

	/** Pick an entry of a pull-down */
	static void select(JComboBox box, String item) throws Exception
	{
		edt(() -> box.setSelectedItem(item));
	}

	/** The knowledge base as "Display knowledge base" shows it in rule mode */
	String kb() throws Exception
	{
		rule(0);
		click("Display knowledge base");
		return viewer();
	}

	/** Text of the newest text window the program opened */
	static String viewer() throws Exception
	{
		TextViewer v = showing(TextViewer.class);
		AtomicReference<String> text = new AtomicReference<>();
		edt(() -> {
			text.set(find(v, JTextArea.class, x -> true).getText());
			v.dispose();
		});
		return text.get();
	}

	/** Send the window's close request, as the title bar X does */
	void closeLater()
	{
		SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}
}

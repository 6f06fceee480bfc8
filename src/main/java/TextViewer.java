import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Class TextViewer displays a scrollable, read-only text area in a window
 * that is 650 pixels wide and 600 high.
 */
final class TextViewer extends JFrame implements
        ActionListener
{
	/** Text for display in scrollable area */
	private JTextArea textArea;

	/** Create a stub TextViewer */
	TextViewer(
	)
	{
	}

	/**
	 * Add a text view window to the screen
	 * @param contents A String containing the desired text
	 * @param wordWrap Whether lines are wrapped
	 */
	TextViewer(
		String contents,
		boolean wordWrap
	)
	{
		// Fixed 650 by 600 window. The frame is shown at the end of this constructor, so callers
		// never call setVisible themselves.
		setSize(new Dimension(650, 600));
		setBackground(Color.WHITE);

		// Multi-line text window, wrapped lines break at word boundaries
		textArea = new JTextArea();
		// Word-boundary breaking only takes effect when wordWrap turns line wrap on.
		textArea.setLineWrap(wordWrap);
		textArea.setWrapStyleWord(true);
		textArea.append(contents);
		// The caret goes back to the start after appending, so the view opens at the first line.
		textArea.setCaretPosition(0);
		// Read-only, but the text can still be selected and copied.
		textArea.setEditable(false);

		// Display the text in a scrollable JTextArea
		add(new JScrollPane(textArea));

		// Make the display visible
		setVisible(true);
	}

	/** Required dummy method */
	public final void actionPerformed(
		ActionEvent e
	)
	{
	}
}

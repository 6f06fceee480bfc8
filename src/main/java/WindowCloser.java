import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * Class WindowCloser extends WindowAdapter to respond to the user's 'X' within
 * the program window being shown on screen
 */
final class WindowCloser extends WindowAdapter
{
	/** Refer to the enclosing class in other methods */
	private e2gRuleWriter writer;

	/**
	 * Create a WindowCloser associated with the main program window
	 * @param writer Program window
	 */
	WindowCloser(
		e2gRuleWriter writer
	)
	{
		this.writer = writer;
	}

	/**
	 * Checks for unsaved program data and gives user the option of canceling
	 * application exit
	 * @param we Event data from Swing
	 */
	@Override
	public final void windowClosing(
		WindowEvent we
	)
	{
		// Only Cancel in the save prompt keeps the program open. Any other answer ends in
		// System.exit, and with no unsaved changes it exits without asking.
		// Check for unsaved data before exiting
		if (writer.modified)
			if (writer.confirmSave(
					"Save decision table before exit?") == JOptionPane.CANCEL_OPTION)
				return;

		// Exit the application
		System.exit(0);
	}
}

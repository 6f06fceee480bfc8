/*
 * Tests saving and reloading decision table files, CSV export and the unsaved-changes prompt when
 * the window closes. Each test builds a small table with the Ui helpers, opens a dialog with
 * clickLater, and answers it with answer or choose. It then checks the window, the written file or
 * the knowledge base text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** Jobs 16 to 18: decision table files, CSV and closing the window */
public class FilesTest extends Ui
{
	@Test
	public void savedTableLoadsBackToTheSameKnowledgeBase() throws Exception
	{
		// Builds a table to round-trip: a multiple-choice prompt, a goal with a default, an
		// inserted rule, a checked option and a first column widened by AutoExpand.
		row(1, "a", "x", "y");
		click("MultChoice");
		type(w.promptField, "Which a?");
		row(7, "act", "go");
		click("Goal?");
		type(field("DEFAULT VALUE (type value, ENTER):"), "go");
		rule(1);
		click("Insert a rule");
		pick(1, 1, "y");
		pick(7, 1, "go");
		click("Eliminate redundant rules");
		rule(0);
		type(w.actionEditField, "a long first description that widens its column");
		pick(1, 0, "x");
		pick(7, 0, "go");
		click("AutoExpand?");
		String before = KnowledgeBaseTest.body(kb());
		// This is the width after AutoExpand. After loading it is compared with the preferred
		// width.
		int wide = w.columnTable.getColumnModel().getColumn(0).getWidth();
		assertTrue(wide > 100);

		clickLater("Save decision table");
		File table = new File(dir, "f.kbt");
		choose(table);
		byte[] bytes = Files.readAllBytes(table.toPath());
		// The file is read as UTF-16 text whose first line is the format marker. The first byte,
		// 0xfe, is the first byte of the big-endian byte order mark.
		assertEquals("v1.01", new String(bytes, StandardCharsets.UTF_16).split(System.lineSeparator())[0]);
		assertEquals((byte)0xfe, bytes[0]);

		// A new table clears row 1, restores five rules and unchecks the option.
		click("Start new decision table");
		assertEquals("", label(1));
		assertEquals("Rule 5", header(4));
		assertFalse(button("Eliminate redundant rules").isSelected());
		// Naming row 1 leaves unsaved changes, so the program asks first. A file in a missing
		// folder brings a further message, and row 1 keeps its name.
		row(1, "b");
		clickLater("Start new decision table");
		answer("Yes");
		choose(new File(dir, "missing/g.kbt"));
		answer("OK");
		assertEquals("b", label(1));
		clickLater("Load decision table");
		// Cancel at the save prompt leaves the table as it was.
		assertEquals("Save decision table before continuing?", answer("Cancel"));
		assertEquals("b", label(1));
		clickLater("Load decision table");
		// No skips saving and goes straight to the load chooser.
		answer("No");
		choose(table);
		assertTrue(w.getTitle().endsWith("(f.kbt)"));
		assertEquals("a", label(1));
		// A sixth header shows the inserted rule came back, and its picked value is at view column
		// 1.
		assertEquals("Rule 6", header(5));
		assertEquals("y", at(1, 1));
		assertEquals(wide, w.columnTable.getColumnModel().getColumn(0).getPreferredWidth());
		assertTrue(button("Eliminate redundant rules").isSelected());
		// The whole knowledge base text matches the one taken before saving.
		assertEquals(before, KnowledgeBaseTest.body(kb()));
	}

	@Test
	public void csvQuotesEveryFieldInViewOrder() throws Exception
	{
		// The values contain double quotes, so each embedded quote must be doubled inside the
		// quoted field.
		row(1, "say \"x\"", "\"q\"");
		rule(1);
		click("Insert a rule");
		pick(1, 0, "\"q\"");
		clickLater("Save decision table (CSV)");
		File csv = new File(dir, "t.csv");
		choose(csv);
		List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.US_ASCII);
		// Ten table rows plus a header line give eleven lines.
		assertEquals(11, lines.size());
		// An empty label field comes first, then the rules in view order, so the inserted Rule 6
		// is second.
		assertEquals("\"\",\"Rule 1\",\"Rule 6\",\"Rule 2\",\"Rule 3\",\"Rule 4\",\"Rule 5\"", lines.get(0));
		assertEquals("\"say \"\"x\"\"\",\"\"\"q\"\"\",\" -     \",\" -     \",\" -     \",\" -     \",\" -     \"",
			lines.get(2));
	}

	@Test
	public void closingWithUnsavedChangesCanBeCancelled() throws Exception
	{
		// Naming a row is enough to make closing ask about saving. Cancel keeps the window open.
		row(1, "a");
		closeLater();
		assertEquals("Save decision table before exit?", answer("Cancel"));
		assertTrue(w.isShowing());
	}
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

/** Jobs 10 to 13: rule columns, rule cells, rule generation and simplification */
public class RulesTest extends Ui
{
	/** Rule headers in view order */
	private List<String> headers()
	{
		List<String> l = new ArrayList<>();
		for (int c = 0; c < w.columnTable.getColumnCount(); c++)
			l.add(header(c));
		return l;
	}

	private int width(int viewColumn)
	{
		return w.columnTable.getColumnModel().getColumn(viewColumn).getPreferredWidth();
	}

	@Test
	public void autoExpandWidensTheSelectedRuleAfterADeletion() throws Exception
	{
		row(1, "a", "x");
		rule(4);
		pick(1, 4, "x");
		click("Delete selected rule");
		assertEquals(4, w.columnTable.getColumnCount());
		rule(1);
		type(w.actionEditField, "a long description of the second rule");
		click("AutoExpand?");
		assertTrue(width(1) > 100);
		rule(2);
		assertEquals(100, width(1));
		assertEquals(100, width(2));
	}

	@Test
	public void actionCellPullDownSelectsItsValueAgain() throws Exception
	{
		row(1, "temp");
		click("Numeric");
		values(">5", "<=5", "7");
		row(7, "temp");
		rule(0);
		pick(7, 0, "7");
		assertEquals("7     ", at(7, 0));
		cell(7, 0);
		JComboBox box = (JComboBox)w.columnTable.getEditorComponent();
		assertEquals(Arrays.asList(" -     ", "7     "), Arrays.asList(box.getItemAt(0), box.getItemAt(1)));
		assertEquals("7     ", box.getSelectedItem());
	}

	@Test
	public void generateRulesMovesExistingCombinationsIntoTheGroup() throws Exception
	{
		row(1, "a", "x", "y");
		row(2, "b", "p", "q", "r");
		rule(2);
		click("Insert a rule");
		pick(1, 3, "x");
		pick(2, 3, "q");
		rule(0);
		select(w.ruleGenerationList, "a", "b");
		clickLater("Generate rules for selected conditions");
		assertEquals("2 x 3 = 6 rules will be generated", answer("OK"));
		List<String> expected = Arrays.asList("Rule 7", "Rule 3", "Rule 8", "Rule 9", "Rule 10",
			"Rule 11", "Rule 1", "Rule 2", "Rule 6", "Rule 4", "Rule 5");
		assertEquals(expected, headers());
		String[] combinations = {"x/p", "x/q", "x/r", "y/p", "y/q", "y/r"};
		for (int c = 0; c < 6; c++)
			assertEquals(combinations[c], at(1, c) + "/" + at(2, c));

		clickLater("Generate rules for selected conditions");
		answer("OK");
		assertEquals(expected, headers());
	}

	@Test
	public void simplifyRemovesIrrelevantConditions() throws Exception
	{
		row(1, "a", "x", "y");
		row(2, "b", "p", "q", "r");
		row(7, "act", "go");
		rule(0);
		String[][] rules = {{"x", "p"}, {"y", "p"}, {"x", "q"}};
		for (int c = 0; c < 3; c++)
		{
			pick(1, c, rules[c][0]);
			pick(2, c, rules[c][1]);
			pick(7, c, "go");
		}
		click("Eliminate irrelevant conditions");
		clickLater("Simplify and error check table");
		answer("No");
		assertTrue(viewer().contains("Removed irrelevant condition values for: a from Rule 1,Rule 2"
			+ System.lineSeparator()));
		assertEquals(Arrays.asList(" -     ", " -     ", "x"), Arrays.asList(at(1, 0), at(1, 1), at(1, 2)));
		assertEquals("q", at(2, 2));
	}
}

/*
 * Tests rule mode: rule columns, cell pull-downs, rule generation and the simplify options.
 * Headers are read in view order, so the checks show where each command places or removes a
 * column. Generation and simplify open dialogs. The simplify summary is read from the text window
 * the program opens.
 */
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
		// Collects header(c) for each view column from left to right.
		List<String> l = new ArrayList<>();
		for (int c = 0; c < w.columnTable.getColumnCount(); c++)
			l.add(header(c));
		return l;
	}

	private int width(int viewColumn)
	{
		// Reads the preferred width, which the AutoExpand checks compare against 100.
		return w.columnTable.getColumnModel().getColumn(viewColumn).getPreferredWidth();
	}

	@Test
	public void ruleColumnsAreAddedInsertedDuplicatedAndDeleted() throws Exception
	{
		// Add appends Rule 6 at the end and selects it, even though column 1 was selected.
		row(1, "a", "x");
		rule(1);
		click("Add a rule");
		assertEquals("Rule 6", header(5));
		assertEquals(5, w.columnTable.getSelectedColumn());
		// Insert places the new Rule 7 at the selected view column 1.
		rule(1);
		click("Insert a rule");
		assertEquals(Arrays.asList("Rule 1", "Rule 7", "Rule 2"), headers().subList(0, 3));
		rule(2);
		type(w.actionEditField, "second");
		pick(1, 2, "x");
		rule(2);
		// The copy, Rule 8, goes in at view column 2. It carries the description in cell row 0 and
		// the value x, and pushes Rule 2 right.
		click("Duplicate selected rule");
		assertEquals(Arrays.asList("Rule 7", "Rule 8", "Rule 2"), headers().subList(1, 4));
		assertEquals(Arrays.asList("second", "x"), Arrays.asList(at(0, 2), at(1, 2)));
		rule(2);
		click("Delete selected rule");
		assertEquals(Arrays.asList("Rule 7", "Rule 2"), headers().subList(1, 3));
		// Deleting from the front leaves Rule 6, which was appended last.
		while (w.columnTable.getColumnCount() > 1)
		{
			rule(0);
			click("Delete selected rule");
		}
		assertEquals("Rule 6", header(0));
		pick(1, 0, "x");
		rule(0);
		type(w.actionEditField, "last");
		// Deleting the only rule keeps its column but clears it: the description becomes empty and
		// the cell becomes the padded dash.
		click("Delete selected rule");
		assertEquals(Arrays.asList("Rule 6", "", " -     "), Arrays.asList(header(0), at(0, 0), at(1, 0)));
	}

	@Test
	public void autoExpandWidensTheSelectedRuleAfterADeletionOrANewTable() throws Exception
	{
		row(1, "a", "x");
		// The rule has a value, yet deleting it shows no dialog. Five columns become four.
		rule(4);
		pick(1, 4, "x");
		click("Delete selected rule");
		assertEquals(4, w.columnTable.getColumnCount());
		rule(1);
		type(w.actionEditField, "a long description of the second rule");
		// AutoExpand widens the selected rule beyond 100 to fit its long description.
		click("AutoExpand?");
		assertTrue(width(1) > 100);
		// Selecting another rule puts the widened column back to 100, and the newly selected
		// column is also 100.
		rule(2);
		assertEquals(100, width(1));
		assertEquals(100, width(2));

		// a new table forgets the sixth rule, the last one widened
		click("Add a rule");
		click("Add a rule");
		rule(5);
		clickLater("Start new decision table");
		answer("No");
		rule(1);
		assertEquals(1, w.columnTable.getSelectedColumn());
	}

	@Test
	public void cellPullDownsOfferTheRowValuesAndActionCF() throws Exception
	{
		// The condition is Numeric. The paired action row 7 receives its values.
		row(1, "temp");
		click("Numeric");
		values(">5", "<=5", "7");
		row(7, "temp");
		rule(0);
		pick(7, 0, "7");
		assertEquals("7     ", at(7, 0));
		cell(7, 0);
		JComboBox box = (JComboBox)w.columnTable.getEditorComponent();
		// The action pull-down starts with the padded dash and the padded 7.
		assertEquals(Arrays.asList(" -     ", "7     "), Arrays.asList(box.getItemAt(0), box.getItemAt(1)));
		assertEquals("7     ", box.getSelectedItem());
		select(w.actionCFCombo, " 90");
		// Setting a CF for the selected action turns the cell into "7 @ 90".
		click("Set CF for selected action");
		assertEquals("7 @ 90", at(7, 0));
		// Condition cells hold the value without padding.
		pick(1, 0, "<=5");
		assertEquals("<=5", at(1, 0));
	}

	@Test
	public void generateRulesMovesExistingCombinationsIntoTheGroup() throws Exception
	{
		// Condition a has 2 values and b has 3. The inserted rule lands at view 2, so view 3 is
		// Rule 3, which now holds x/q.
		row(1, "a", "x", "y");
		row(2, "b", "p", "q", "r");
		rule(2);
		click("Insert a rule");
		pick(1, 3, "x");
		pick(2, 3, "q");
		rule(0);
		select(w.ruleGenerationList, "a", "b");
		clickLater("Generate rules for selected conditions");
		// 2 x 3 = 6 combinations. Only five are new, so Rules 7 to 11 are created.
		assertEquals("2 x 3 = 6 rules will be generated", answer("OK"));
		List<String> expected = Arrays.asList("Rule 7", "Rule 3", "Rule 8", "Rule 9", "Rule 10",
			"Rule 11", "Rule 1", "Rule 2", "Rule 6", "Rule 4", "Rule 5");
		// The six combinations come first in value order, with the existing x/q rule, Rule 3, in
		// the second slot. The other old rules follow in their previous order.
		assertEquals(expected, headers());
		String[] combinations = {"x/p", "x/q", "x/r", "y/p", "y/q", "y/r"};
		for (int c = 0; c < 6; c++)
			assertEquals(combinations[c], at(1, c) + "/" + at(2, c));

		// Every combination now exists, so generating again leaves the headers unchanged.
		clickLater("Generate rules for selected conditions");
		answer("OK");
		assertEquals(expected, headers());
	}

	@Test
	public void generateRulesRefusesOver500Combinations() throws Exception
	{
		// Three conditions of eight values each give 8 x 8 x 8 = 512 combinations, above 500.
		String[] eight = {"1", "2", "3", "4", "5", "6", "7", "8"};
		for (int r = 1; r <= 3; r++)
			row(r, "c" + r, eight);
		rule(0);
		select(w.ruleGenerationList, "c1", "c2", "c3");
		clickLater("Generate rules for selected conditions");
		assertEquals("8 x 8 x 8 = 512 rules will be generated", answer("Cancel"));
		// Cancel leaves the five rules.
		assertEquals(5, w.columnTable.getColumnCount());
	}

	@Test
	public void simplifyRemovesUnusedAndRedundantRulesAndCombinesActions() throws Exception
	{
		row(1, "a", "x", "y", "z");
		row(7, "act", "go", "stop");
		row(8, "act2", "on");
		// Two adds after rule 4 give seven rules, Rule 1 to Rule 7.
		rule(4);
		click("Add a rule");
		click("Add a rule");
		// Each entry lists a rule's values for rows 1, 7 and 8. An empty string leaves the cell
		// blank.
		String[][] rules = {{"x", "go", ""}, {"x", "go", ""}, {"y", "go", ""}, {"y", "", "on"},
			{"z", "", ""}, {"z", "go", ""}, {"z", "stop", ""}};
		for (int c = 0; c < rules.length; c++)
			for (int r = 0; r < 3; r++)
				if (rules[c][r].length() > 0)
					pick(new int[] {1, 7, 8}[r], c, rules[c][r]);
		for (String option : new String[] {"Remove unused conditions/actions and incomplete rules (no conditions or no actions)",
			"Eliminate redundant rules", "Combine decision table rule actions where possible",
			"Identify contradictory or possibly contradictory rule actions"})
			click(option);
		// After the dialog is answered, the summary is read from the program's text window.
		clickLater("Simplify and error check table");
		answer("No");
		String summary = viewer();
		// Expected results: rows 9 and 2 are unused. Rule 5 has no action. Rule 2 repeats Rule 1.
		// Rules 3 and 4 share y and merge their actions. Rules 6 and 7 set act to both go and
		// stop.
		for (String line : new String[] {"Deleted unused condition/action row 9", "Deleted unused condition/action row 2",
			"Deleted unused Rule 5", "Duplicate rules: Rule 2/Rule 1. Deleted Rule 2",
			"Combining:Rule 3,Rule 4 Deleted Rule 4",
			"ERROR! Contradictory actions Rule 6 & Rule 7. (Contradiction with MaxVals=1)" + System.lineSeparator()
			+ "    [act] = [go] & [stop]"})
			assertTrue(summary, summary.contains(line));
		// With the empty rows gone, ACTIONS is at row 2. Rule 3, at view column 1, now carries
		// both go and on.
		assertEquals(Arrays.asList("Rule 1", "Rule 3", "Rule 6", "Rule 7"), headers());
		assertEquals(Arrays.asList("a", "ACTIONS", "act", "act2"), Arrays.asList(label(1), label(2), label(3), label(4)));
		assertEquals(Arrays.asList("y", "go     ", "on     "), Arrays.asList(at(1, 1), at(3, 1), at(4, 1)));
	}

	@Test
	public void simplifyRemovesIrrelevantConditions() throws Exception
	{
		row(1, "a", "x", "y");
		row(2, "b", "p", "q", "r");
		row(7, "act", "go");
		rule(0);
		// Rules 1 and 2 differ only in a and have the same b and action, so a is irrelevant to
		// them. Rule 3 has a different b value.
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
		// Condition a is cleared in the first two rules only, and Rule 3 keeps x/q.
		assertEquals(Arrays.asList(" -     ", " -     ", "x"), Arrays.asList(at(1, 0), at(1, 1), at(1, 2)));
		assertEquals("q", at(2, 2));
	}
}

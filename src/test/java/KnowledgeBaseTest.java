import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 14 and 15: the knowledge base, shown and saved */
public class KnowledgeBaseTest extends Ui
{
	static final String NL = System.lineSeparator();

	@Test
	public void combineOrsSingleConditionsUpToTheLastConditionRow() throws Exception
	{
		row(1, "a", "x", "y");
		row(5, "e", "p", "q");
		row(7, "act", "go");
		rule(0);
		pick(1, 0, "x");
		pick(7, 0, "go");
		pick(5, 1, "p");
		pick(7, 1, "go");
		click("Combine KB rule conditions/actions where possible");
		click("Display knowledge base");
		String kb = viewer();
		assertTrue(kb, kb.contains("If [a] = \"x\" or" + NL + "[e] = \"p\"" + NL + "Then [act] = \"go\""));
		assertTrue(kb, kb.contains("REM Rule 2 [] was combined with Rule 1 []"));
	}
}

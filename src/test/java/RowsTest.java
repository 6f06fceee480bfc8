import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Jobs 2 to 9: rows, their names, value lists and settings */
public class RowsTest extends Ui
{
	@Test
	public void actionNamedAfterTheLastConditionCopiesItsValues() throws Exception
	{
		row(5, "color", "red", "blue");
		row(7, "color");
		assertEquals("color", label(7));
		assertEquals("red     ", w.valueList.getModel().getElementAt(0));
		assertEquals("blue     ", w.valueList.getModel().getElementAt(1));
	}

	@Test
	public void editingAValueOfAPairedActionRewritesBothRows() throws Exception
	{
		row(1, "color", "red", "blue");
		row(7, "color");
		rule(0);
		pick(1, 0, "red");
		pick(7, 0, "red");
		pick(1, 1, "blue");
		pick(7, 1, "blue");
		row(7);
		select(w.valueList, "red");
		click("Edit selected list value");
		values("crimson");
		assertEquals(Arrays.asList("crimson", "blue"), list());
		assertEquals(Arrays.asList("crimson", "crimson     ", "blue"), Arrays.asList(at(1, 0), at(7, 0), at(1, 1)));
		row(1);
		assertEquals(Arrays.asList("crimson", "blue"), list());
	}
}

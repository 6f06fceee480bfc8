import java.util.Vector;

/**
 * Define condition or action characteristics for row table
 */
/**
 * Class RuleRow specifies the attributes for a condition or action row
 */
final class RuleRow
{
	/** Condition label for display in left-hand column */
	String label;
	
	/** Condition options */
	Vector options;
	
	/** Prompt type (index of the selected prompt type button) */
	int type;
	
	/** Data type (index of the selected data type button) */
	int choice;
	
	/** Allowable range, lower bound */
	float low;
	
	/** Allowable range, upper bound */
	float high;
	
	/** Corresponding to state of the allow-CF check box */
	boolean negated;
	
	/** Corresponding to state of Goal check box */
	boolean flagged;
	
	/** Prompt text */
	String note;
	
	/** Cells used for alignment across the row (conditions / actions) */
	Vector cells;
	
	/** Default value */
	String pattern;
	
	/** Index of the default value's CF choice */
	int suffixIndex;
	
	/** Additional row value */
	int extra;
}

import java.util.Vector;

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
	int promptType;
	
	/** Data type (index of the selected data type button) */
	int dataType;
	
	/** Allowable range, lower bound */
	float low;
	
	/** Allowable range, upper bound */
	float high;
	
	/** Corresponding to state of the allow-CF check box */
	boolean allowCF;
	
	/** Corresponding to state of Goal check box */
	boolean goal;
	
	/** Prompt text */
	String prompt;
	
	/** Cells used for alignment across the row (conditions / actions) */
	Vector cells;
	
	/** Default value */
	String defaultValue;
	
	/** Index of the default value's CF choice */
	int defaultCFIndex;
	
	/** MAXVALS, the number of values allowed */
	int maxVals;
}

/*
 * Edits a decision table, with conditions and actions as rows and rules as columns, and turns it
 * into knowledge-base text. All data sits in the rows Vector of RuleRow objects, which the click
 * and control handlers, the .kbt save and load code, CSV export and buildOutput change in place,
 * with conditionCount, actionCount, totalRowCount and ruleColumnCount kept in step. Row-label
 * clicks select row mode for editing one condition or action, and rule-header clicks select rule
 * mode for column work and the static generateRules and simplifyTable passes. Table row r is
 * vector index r + 1, " -     " marks an empty cell, and action cells and options end in a
 * five-character suffix.
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
*	A decision table program that generates rules for e2gRuleEngine expert system shells.
*/
public class e2gRuleWriter extends JFrame implements ActionListener, FocusListener, MouseListener
{
	// Declare class variables
	private File tableDirectory = null;
	private File csvDirectory = null;
	private File knowledgeBaseDirectory = null;
	/**
	 * Folder that, joined with the name typed in translationField, locates the translation table
	 * that buildOutput copies into the knowledge base; the .kbt file stores it, writing a single
	 * blank when it is null.
	 */
	File translationDirectory = null;
	/**
	 * Name of the last loaded table file; buildOutput puts it in the REM header line and
	 * loadDecisionTable puts it in the window title, and it stays empty until a table is loaded.
	 */
	private String fileName = "";

	// Create graphic objects of the user interface
	private JPanel mainPanel, cardPanel;
	/**
	 * Switches cardPanel between the "RowControls" card (row mode) and the "ColumnControls" card
	 * (rule mode); mouseClicked shows one or the other when the mode changes.
	 */
	private CardLayout cardLayout;
	/**
	 * Holds the most recent TextViewer, opened either for the knowledge-base display or for the
	 * simplification summary; each new display replaces the reference.
	 */
	JFrame outputFrame;
	private JPanel rowControlsPanel, columnControlsPanel;
	private JPanel rowButtonPanel, promptPanel, conditionListPanel, valuePanel,
		middlePanel, ruleGenerationPanel, simplificationPanel, bottomPanel,
		listScrollHolder, editPanel, newValuePanel, listButtonPanel,
		defaultValuePanel, defaultButtonPanel, clearDefaultPanel,
		promptTypePanel, promptTextPanel, bottomButtonPanel,
		actionEditPanel;
	private JScrollPane tableScrollPane;
	/**
	 * Shows rowTable as the scroll pane's row header; its preferred size is reset from rowTable
	 * after rows are added or removed so the header keeps pace with the rule cells.
	 */
	private JViewport rowHeaderViewport;

	/**
	 * rowTable shows the row labels and columnTable the rule cells; both use the same table row
	 * numbers, and refreshSelection copies the selected row from one to the other.
	 */
	JTable rowTable, columnTable;
	JLabel promptLabel;
	private JLabel promptTypeLabel, newValueLabel, editLabel, maxValsLabel,
		actionEditLabel;
	JLabel rangeLabel, rangeDashLabel;
	private JLabel defaultLabel;
	/**
	 * valueList shows the option list of the selected condition or action, and ruleGenerationList
	 * the named conditions that have values, from which generateRules reads the selection.
	 */
	JList valueList, ruleGenerationList;

	private JComboBox maxValsCombo;
	/**
	 * actionCFCombo, minCFCombo and defaultCFCombo are all built from cfValues, so a combo index
	 * equals a cfValues index; cellEditorCombo is the pull-down used to edit table cells.
	 */
	JComboBox actionCFCombo, minCFCombo, defaultCFCombo, cellEditorCombo;

	private JButton addConditionButton, addActionButton, moveRowUpButton,
		deleteRowButton;
	JButton clearDefaultButton, deleteValueButton, editValueButton,
		moveValueUpButton, setDefaultButton;
	private JButton addRuleButton, insertRuleButton, deleteRuleButton,
		duplicateRuleButton;
	JButton generateRulesButton;
	private JButton loadTableButton, saveTableButton, newTableButton,
		saveCsvButton;
	JButton simplifyButton;
	private JButton displayKbButton, saveKbButton, testKbButton;

	JButton setActionCFButton, setDefaultCFButton, browseButton;

	private ButtonGroup promptTypeGroup;
	/**
	 * Button i belongs to prompt type i, so refreshSelection can select
	 * promptTypeButtons[rule.promptType] directly; the array is built in promptTypeNames order.
	 */
	JRadioButton[] promptTypeButtons;

	private ButtonGroup dataTypeGroup;
	/**
	 * Button i belongs to data type i, matching dataTypeNames; refreshSelection and the editField
	 * handler select dataTypeButtons[rule.dataType] directly.
	 */
	JRadioButton[] dataTypeButtons;

	JCheckBox allowCFCheck, goalCheck, eliminateRedundantCheck,
		removeUnusedCheck, eliminateIrrelevantCheck, combineActionsCheck,
		contradictionCheck;
	private JCheckBox combineKbCheck;
	JCheckBox unicodeCheck, tooltipsCheck, ruleTooltipsCheck, autoExpandCheck,
		translationCheck;

	private JTextField newValueField, editField;
	JTextField actionEditField, defaultValueField, defaultDisplayField,
		promptField, rangeMinField, rangeMaxField, translationField;

	// Other class variables
	private String editingListValue;
	/**
	 * True when the Windows look and feel was chosen in main; only then are command button
	 * backgrounds recolored to follow the row or rule mode colors.
	 */
	private boolean plainLook;

	/**
	 * True while rows are being edited (row selection, RowControls card) and false in rule mode
	 * (column selection, ColumnControls card); applyColors does nothing in rule mode.
	 */
	boolean rowMode = true;
	/**
	 * Set by the Edit button and cleared after the next ENTER in newValueField, so that ENTER
	 * replaces the selected option instead of inserting a new one.
	 */
	private boolean editingListItem = false;
	/**
	 * Set by edits and checked before loading, starting a new table and simplifying, where
	 * confirmSave offers to save first; a successful save or load clears it.
	 */
	boolean modified = false;

	/**
	 * conditionCount and actionCount count the real condition and action rows, totalRowCount adds
	 * the three fixed rows (rule names, CONDITIONS, ACTIONS), and ruleColumnCount counts rule
	 * columns in the data.
	 */
	int conditionCount, totalRowCount, ruleColumnCount;
	/**
	 * selectedRowIndex is the table row that refreshSelection last set up in row mode and that
	 * focusLost writes range limits into; ruleCounter is the last rule number handed out, raised
	 * by each insertColumn so names keep counting up, e.g. "Rule 6" after deleting one of five
	 * rules and adding one.
	 */
	private int actionCount, selectedRowIndex, ruleCounter;

	/**
	 * Platform line separator used in every written file and in the knowledge-base text; reading
	 * back works on any platform because BufferedReader.readLine accepts \n, \r and \r\n.
	 */
	static String lineSeparator = System.getProperty("line.separator");
	/**
	 * Vector of RuleRow: index 0 holds the rule names, 1 the CONDITIONS row whose cells hold the
	 * rule descriptions, 2 to conditionCount + 1 the conditions, conditionCount + 2 the ACTIONS
	 * divider, and the rest the actions. With 5 conditions and 3 actions that is 11 entries,
	 * actions at 8 to 10.
	 */
	Vector rows;
	DefaultTableCellRenderer cellRenderer;

	DefaultCellEditor cellEditor;

	/**
	 * Yellow marks condition rows and the CONDITIONS row and green marks action rows in
	 * applyColors, which also chooses the green or yellow framed border by comparing against
	 * greenColor.
	 */
	Color yellowColor = Color.decode("0xffff33"),
		greenColor = Color.decode("0x66ff33");
	/**
	 * blueBackground colors every panel and, with plainLook, the buttons of rule mode;
	 * selectionColor is the selected-cell background of both tables.
	 */
	private Color blueBackground = Color.decode("0x99ccff"),
		selectionColor = Color.BLUE;
	Color greyColor = Color.decode("0xcccccc");
	/**
	 * Background of the read-only defaultDisplayField and translationField.
	 */
	private Color disabledBackground = Color.decode("0xcccccc");

	/**
	 * activeBorder (green line) frames the row panels while an action row is selected and
	 * inactiveBorder (yellow line) otherwise; both wrap the shared lowered etched border.
	 */
	private Border activeBorder, inactiveBorder,
		etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

	/**
	 * Tooltip for each prompt type button, in promptTypeNames order, because setTooltips reads
	 * promptTypeTips[i] for promptTypeButtons[i].
	 */
	private static final String[] promptTypeTips =
	{
		"No prompt", "Yes/No question maps to true/false",
		"Multiple choice response",	"Multiple choice without \"I don't know\" option",
		"Pull-down choice list", "Checkboxes to allow multiple selections",
		"Numeric with optional range"
	};
	/**
	 * The index equals RuleRow.promptType: 1 is YesNo and 6 Numeric, and the name is written on the
	 * PROMPT line.
	 */
	private final String[] promptTypeNames =
	{
		"None", "YesNo", "MultChoice", "ForcedChoice", "Choice", "AllChoice", "Numeric"
	};
	/**
	 * The index equals RuleRow.dataType.
	 */
	private final String[] dataTypeNames =
	{
		"Text", "t/f", "Num"
	};
	/**
	 * Each index serves as defaultCFIndex and as the MINCF index. Index 0 ("100") writes no suffix.
	 */
	String[] cfValues =
	{
		"100", " 95", " 90", " 85", " 80", " 75", " 70", " 65", " 60", " 55", " 50"
	};
	/**
	 * Minimum width in pixels of the row-label column of rowTable.
	 */
	private int minColumnWidth = 200;
	/**
	 * defaultColumnWidth is the starting and restored width of a rule column; lastResizedColumn is
	 * the view column that AutoExpand last widened, or -1 when none is widened.
	 */
	int defaultColumnWidth = 100, lastResizedColumn = -1;
	/**
	 * Helper listeners that receive this frame; controls registered with actionListener are
	 * handled there rather than by actionPerformed below, and the choice is fixed where each
	 * control is built in the constructor.
	 */
	private TableColumnModelListener columnModelListener = new ColumnSelectionListener(this);
	private ActionListener actionListener = new ControlActionListener(this);
	private ListSelectionListener listSelectionListener = new SelectionEnabler(this);

/**
*	Initialize class variables and the graphic user interface objects.
*	@param pPlainLook to create command button backgrounds for shells
* @see #initRows initialize row data
 */
	private e2gRuleWriter(boolean pPlainLook)
	{
		// Set class variables
		this.plainLook = pPlainLook;
		// Closing the window does nothing by default, so the attached WindowCloser is what
		// receives the close request.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowCloser(this));
		// Starting size of a new table, the same 5 conditions, 3 actions and 5 rules that
		// newDecisionTable uses; rows is filled before the table models and tables are created
		// from this frame.
		conditionCount = 5;
		actionCount = 3;
		ruleColumnCount = 5;
		// Initial capacity 13 with growth by 10; the Vector still grows past it as rows are added.
		rows = new Vector(conditionCount + ruleColumnCount + 3, 10);
		initRows(conditionCount, actionCount, ruleColumnCount);

		// Create combo box and table cell editors (for pull-downs of column entries)
		cellEditorCombo = new JComboBox(); // for table
		cellEditor = new DefaultCellEditor(cellEditorCombo);
		// One click, not the default two, starts editing a rule cell through the combo box editor.
		cellEditor.setClickCountToStart(1);

		// Create table models and tables for row and column controls
		VersionTableModel versionModel = new VersionTableModel(this);
		RuleTableModel ruleModel = new RuleTableModel(this);

		rowTable = new ActionTable(this, versionModel);
		columnTable = new ConditionTable(this, ruleModel);

		// Create the graphic user interface
		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		rowControlsPanel = new JPanel();
		rowButtonPanel = new JPanel();
		promptPanel = new JPanel();
		promptPanel.setLayout(new BoxLayout(promptPanel, BoxLayout.Y_AXIS));
		Border greenBorder = BorderFactory.createLineBorder(greenColor, 2);
		Border yellowBorder = BorderFactory.createLineBorder(yellowColor, 2);
		activeBorder = BorderFactory.createCompoundBorder(greenBorder, etchedBorder);
		inactiveBorder = BorderFactory.createCompoundBorder(yellowBorder, etchedBorder);
		bottomButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		conditionListPanel = new JPanel();
		valuePanel = new JPanel();
		middlePanel = new JPanel(); // panel to contain conditionListPanel and valuePanel

		rowButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		addConditionButton = new JButton("Add a condition");
		addConditionButton.addActionListener(this);
		rowButtonPanel.add(addConditionButton);

		addActionButton = new JButton("Add an action");
		addActionButton.addActionListener(this);
		rowButtonPanel.add(addActionButton);

		moveRowUpButton = new JButton("Move selected row up");
		moveRowUpButton.addActionListener(this);
		rowButtonPanel.add(moveRowUpButton);

		deleteRowButton = new JButton("Delete selected condition/action");
		deleteRowButton.addActionListener(this);
		rowButtonPanel.add(deleteRowButton);

		// Tooltip and several other checkboxes go to actionListener, while the row and rule
		// buttons below go to actionPerformed in this class.
		tooltipsCheck = new JCheckBox("Tooltips enabled?", true);
		tooltipsCheck.addActionListener(actionListener);
		rowButtonPanel.add(tooltipsCheck);

		valueList = new JList();
		valueList.addListSelectionListener(listSelectionListener);
		JScrollPane listPane = new JScrollPane(valueList);
		listPane.setPreferredSize(new Dimension(220, 150));
		listPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		listPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		listScrollHolder = new JPanel(new FlowLayout(FlowLayout.CENTER));
		listScrollHolder.add(listPane);
		conditionListPanel.add(listScrollHolder);
		// Five grid rows hold, top to bottom, the new value, list button, default value, default
		// button and clear default panels.
		valuePanel.setLayout(new GridLayout(5, 1));

		editPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		editLabel = new JLabel("EDITING (type name, ENTER):");
		editPanel.add(editLabel);
		editField = new JTextField(35);
		editPanel.add(editField);
		editField.addActionListener(this);
		editField.addFocusListener(this);

		// Items are padded to two characters for even display; the maxValsCombo handler trims
		// before parsing, so " 3" becomes maxVals 3.
		String[] maxValsItems =
		{
			" 1", " 2", " 3", " 4", " 5", " 6", " 7", " 8", " 9", "10",
			"11", "12", "13", "14", "15", "16", "17", "18", "19", "20"
		};
		maxValsCombo = new JComboBox(maxValsItems);
		maxValsCombo.addActionListener(this);
		maxValsLabel = new JLabel("MAXVALS: ");
		editPanel.add(maxValsLabel);
		editPanel.add(maxValsCombo);
		editPanel.add(new JLabel("  "));

		dataTypeGroup = new ButtonGroup();
		dataTypeButtons = new JRadioButton[dataTypeNames.length];
		for (int i = 0; i < dataTypeNames.length; i++)
		{
			dataTypeButtons[i] = new JRadioButton(dataTypeNames[i]);
			dataTypeGroup.add(dataTypeButtons[i]);
			dataTypeButtons[i].addActionListener(actionListener);
			editPanel.add(dataTypeButtons[i]);
		}
		// Text is the starting data type, matching dataType 0 in a new RuleRow.
		dataTypeButtons[0].setSelected(true);

		goalCheck = new JCheckBox(" Goal?", false);
		goalCheck.addActionListener(actionListener);
		editPanel.add(goalCheck);

		newValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		newValueLabel = new JLabel("NEW LIST VALUE (type value, ENTER):");
		newValuePanel.add(newValueLabel);
		newValueField = new JTextField(35);
		newValuePanel.add(newValueField);
		newValueField.addActionListener(this);
		valuePanel.add(newValuePanel);

		listButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		deleteValueButton = new JButton(" Delete selected value from list ");
		listButtonPanel.add(deleteValueButton);
		deleteValueButton.addActionListener(this);

		editValueButton = new JButton("Edit selected list value");
		listButtonPanel.add(editValueButton);
		editValueButton.addActionListener(this);

		moveValueUpButton = new JButton("Move selected value up");
		listButtonPanel.add(moveValueUpButton);
		moveValueUpButton.addActionListener(this);
		valuePanel.add(listButtonPanel);

		defaultValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		defaultLabel = new JLabel("DEFAULT VALUE (type value, ENTER): ");
		defaultValuePanel.add(defaultLabel);
		defaultValueField = new JTextField(35);
		defaultValueField.addActionListener(actionListener);
		defaultValuePanel.add(defaultValueField);
		valuePanel.add(defaultValuePanel);

		defaultButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		setDefaultButton = new JButton("Set selected value as DEFAULT ");
		setDefaultButton.addActionListener(actionListener);
		defaultButtonPanel.add(setDefaultButton);

		defaultCFCombo = new JComboBox(cfValues);
		defaultButtonPanel.add(defaultCFCombo);

		setDefaultCFButton = new JButton("Set CF for DEFAULT");
		setDefaultCFButton.addActionListener(actionListener);
		defaultButtonPanel.add(setDefaultCFButton);
		valuePanel.add(defaultButtonPanel);

		clearDefaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		clearDefaultButton = new JButton("  Clear current DEFAULT value   ");
		clearDefaultButton.addActionListener(actionListener);
		clearDefaultPanel.add(clearDefaultButton);
		// Stays disabled until applyColors enables it for a condition or action row.
		clearDefaultButton.setEnabled(false);

		defaultDisplayField = new JTextField(35);
		// Read-only display of the stored default value, followed by " @" and the CF when the CF
		// index is above 0, as refreshSelection builds it.
		defaultDisplayField.setEditable(false);

		defaultDisplayField.setBackground(disabledBackground);
		clearDefaultPanel.add(defaultDisplayField);
		valuePanel.add(clearDefaultPanel);

		middlePanel.setLayout(new BoxLayout(middlePanel, BoxLayout.X_AXIS));
		middlePanel.add(conditionListPanel);
		middlePanel.add(valuePanel);

		promptTypeGroup = new ButtonGroup();
		promptTypeButtons = new JRadioButton[promptTypeNames.length];
		promptTypePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		promptTypeLabel = new JLabel("Prompt Type: ");
		promptTypePanel.add(promptTypeLabel);
		for (int i = 0; i < promptTypeNames.length; i++)
		{
			promptTypeButtons[i] = new JRadioButton(promptTypeNames[i]);
			promptTypeGroup.add(promptTypeButtons[i]);
			promptTypeButtons[i].addActionListener(actionListener);
			promptTypePanel.add(promptTypeButtons[i]);
		}
		promptTypeButtons[0].setSelected(true);

		rangeLabel = new JLabel("Range, ENTER:");
		// Range controls start disabled; refreshSelection enables them only for a condition row
		// with the Numeric prompt type (promptType 6).
		rangeLabel.setEnabled(false);
		promptTypePanel.add(rangeLabel);

		rangeMinField = new JTextField(5);
		rangeMinField.addActionListener(actionListener);
		rangeMinField.addFocusListener(this);
		rangeMinField.setEnabled(false);
		promptTypePanel.add(rangeMinField);

		rangeDashLabel = new JLabel(" - ");
		rangeDashLabel.setEnabled(false);
		promptTypePanel.add(rangeDashLabel);

		rangeMaxField = new JTextField(5);
		rangeMaxField.addActionListener(actionListener);
		rangeMaxField.addFocusListener(this);
		rangeMaxField.setEnabled(false);
		promptTypePanel.add(rangeMaxField);

		promptTextPanel = new JPanel();
		promptTextPanel.setLayout(new FlowLayout(FlowLayout.LEADING));

		promptField = new JTextField(65);
		promptField.addActionListener(actionListener);
		promptLabel = new JLabel("Prompt: ");
		promptTextPanel.add(promptLabel);
		promptLabel.setEnabled(false);

		promptTextPanel.add(promptField);
		promptField.setEnabled(false);

		promptTextPanel.add(new JLabel("     "));
		// Starts checked like allowCF in a new RuleRow, but disabled until a condition with a
		// prompt type above 0 is selected.
		allowCFCheck = new JCheckBox(" Allow CF Input", true);
		allowCFCheck.addActionListener(actionListener);
		promptTextPanel.add(allowCFCheck);

		allowCFCheck.setEnabled(false);
		promptPanel.add(promptTypePanel);
		promptPanel.add(promptTextPanel);
		rowControlsPanel.setLayout(new BoxLayout(rowControlsPanel, BoxLayout.Y_AXIS));

		rowControlsPanel.add(rowButtonPanel);
		rowControlsPanel.add(editPanel);
		rowControlsPanel.add(middlePanel);
		rowControlsPanel.add(promptPanel);

		// Create the column control panel via card layout

		columnControlsPanel = new JPanel();
		columnControlsPanel.setLayout(new BoxLayout(columnControlsPanel, BoxLayout.Y_AXIS));
		columnControlsPanel.setBackground(blueBackground);
		JPanel rulePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		rulePanel.setBackground(blueBackground);

		addRuleButton = new JButton("Add a rule");
		addRuleButton.addActionListener(this);
		rulePanel.add(addRuleButton);

		insertRuleButton = new JButton("Insert a rule");
		insertRuleButton.addActionListener(this);
		rulePanel.add(insertRuleButton);

		deleteRuleButton = new JButton("Delete selected rule");
		rulePanel.add(deleteRuleButton);
		deleteRuleButton.addActionListener(this);

		duplicateRuleButton = new JButton("Duplicate selected rule");
		rulePanel.add(duplicateRuleButton);
		duplicateRuleButton.addActionListener(this);

		ruleTooltipsCheck = new JCheckBox("Tooltips enabled?", true);
		ruleTooltipsCheck.addActionListener(actionListener);
		ruleTooltipsCheck.setBackground(blueBackground);
		rulePanel.add(ruleTooltipsCheck);

		autoExpandCheck = new JCheckBox("AutoExpand?", false);
		autoExpandCheck.addActionListener(actionListener);
		autoExpandCheck.setBackground(blueBackground);
		rulePanel.add(autoExpandCheck);

		// Create actionEditPanel with JComboBox and EtchedBorder

		actionEditPanel = new JPanel();
		actionEditPanel.setLayout(new BoxLayout(actionEditPanel, BoxLayout.X_AXIS));

		// Fixes the panel height at 36 pixels while keeping the preferred width, so the vertical
		// BoxLayout of columnControlsPanel does not stretch it.
		actionEditPanel.setPreferredSize(new Dimension(actionEditPanel.getPreferredSize().width, 36));
		actionEditPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		actionEditPanel.setBackground(blueBackground);
		Border compoundBorder = BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(blueBackground, 2), etchedBorder);
		actionEditPanel.setBorder(compoundBorder);

		actionEditPanel.add(new JLabel(" "));
		actionEditLabel = new JLabel("EDITING (type name, ENTER):");
		actionEditLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		actionEditPanel.add(actionEditLabel);

		actionEditPanel.add(new JLabel(" "));
		actionEditField = new JTextField(35);
		actionEditField.setMaximumSize(new Dimension(actionEditField.getPreferredSize().width, 20));
		actionEditField.setAlignmentX(Component.LEFT_ALIGNMENT);
		actionEditField.addActionListener(this);
		actionEditPanel.add(actionEditField);

		actionEditPanel.add(new JLabel(" "));
		actionCFCombo = new JComboBox(cfValues);
		actionCFCombo.setMaximumSize(new Dimension(actionCFCombo.getPreferredSize().width, 20));

		// Index 0 is "100"; the combo and its Set CF button start disabled.
		actionCFCombo.setSelectedIndex(0);
		actionEditPanel.add(actionCFCombo);

		actionEditPanel.add(new JLabel(" "));
		setActionCFButton = new JButton("Set CF for selected action");
		setActionCFButton.addActionListener(actionListener);
		actionEditPanel.add(setActionCFButton);
		JPanel spacerPanel = new JPanel();
		spacerPanel.setBackground(blueBackground);
		actionEditPanel.add(spacerPanel);
		setActionCFButton.setEnabled(false);
		actionCFCombo.setEnabled(false);

		bottomPanel = new JPanel();
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));
		bottomPanel.setBackground(blueBackground);
		ruleGenerationPanel = new JPanel();
		ruleGenerationPanel.setLayout(new BoxLayout(ruleGenerationPanel, BoxLayout.Y_AXIS));
		ruleGenerationPanel.setBackground(blueBackground);
		ruleGenerationList = new JList();

		JScrollPane valuesPane = new JScrollPane(ruleGenerationList);
		valuesPane.setPreferredSize(new Dimension(250, 145));
		valuesPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		valuesPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel ruleListPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		ruleListPanel.setBackground(blueBackground);
		ruleListPanel.add(valuesPane);

		JPanel generateButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		generateButtonPanel.setBackground(blueBackground);
		generateRulesButton = new JButton("Generate rules for selected conditions");
		generateRulesButton.addActionListener(actionListener);
		generateButtonPanel.add(generateRulesButton);
		ruleGenerationPanel.add(ruleListPanel);
		ruleGenerationPanel.add(generateButtonPanel);

		TitledBorder ruleGenTitledBorder = BorderFactory.createTitledBorder
			(compoundBorder, "Automatic rule generation", TitledBorder.LEFT, TitledBorder.TOP);

		ruleGenerationPanel.setBorder(ruleGenTitledBorder);
		simplificationPanel = new JPanel();
		simplificationPanel.setBackground(blueBackground);
		simplificationPanel.setBorder(compoundBorder);

		TitledBorder simpTitledBorder = BorderFactory.createTitledBorder
			(compoundBorder, "Rule simplification/validation and knowledge base generation",
			TitledBorder.LEFT, TitledBorder.TOP);
		simplificationPanel.setBorder(simpTitledBorder);
		simplificationPanel.setLayout(new BoxLayout(simplificationPanel, BoxLayout.Y_AXIS));

		// These options run in simplifyTable in a fixed order (remove unused, irrelevant,
		// redundant, combine, contradictions), not in the order they appear here.
		removeUnusedCheck = new JCheckBox("Remove unused conditions/actions and incomplete rules (no conditions or no actions)", false);
		removeUnusedCheck.setPreferredSize(new Dimension(removeUnusedCheck.getPreferredSize().width, 18));
		removeUnusedCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
		removeUnusedCheck.setBackground(blueBackground);
		simplificationPanel.add(removeUnusedCheck);

		eliminateIrrelevantCheck = new JCheckBox("Eliminate irrelevant conditions", false);
		eliminateIrrelevantCheck.setPreferredSize(new Dimension(eliminateIrrelevantCheck.getPreferredSize().width, 18));
		eliminateIrrelevantCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
		eliminateIrrelevantCheck.setBackground(blueBackground);
		simplificationPanel.add(eliminateIrrelevantCheck);

		eliminateRedundantCheck = new JCheckBox("Eliminate redundant rules", false);
		eliminateRedundantCheck.setPreferredSize(new Dimension(eliminateRedundantCheck.getPreferredSize().width, 18));
		eliminateRedundantCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
		eliminateRedundantCheck.setBackground(blueBackground);
		simplificationPanel.add(eliminateRedundantCheck);

		combineActionsCheck = new JCheckBox("Combine decision table rule actions where possible", false);
		combineActionsCheck.setPreferredSize(new Dimension(combineActionsCheck.getPreferredSize().width, 18));
		combineActionsCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
		combineActionsCheck.setBackground(blueBackground);
		simplificationPanel.add(combineActionsCheck);

		// make contradiction check

		contradictionCheck = new JCheckBox("Identify contradictory or possibly contradictory rule actions", false);
		contradictionCheck.setPreferredSize(new Dimension(contradictionCheck.getPreferredSize().width, 18));
		contradictionCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
		contradictionCheck.setBackground(blueBackground);
		simplificationPanel.add(contradictionCheck);

		JPanel simplifyPanel = new JPanel();
		simplifyPanel.setLayout(new BoxLayout(simplifyPanel, BoxLayout.X_AXIS));
		simplifyPanel.setPreferredSize(new Dimension(simplifyPanel.getPreferredSize().width, 18));
		simplifyPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		simplifyPanel.setBackground(blueBackground);
		simplifyButton = new JButton("Simplify and error check table");
		simplifyButton.addActionListener(actionListener);
		simplifyPanel.add(simplifyButton);
		simplifyPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		simplificationPanel.add(simplifyPanel);

		combineKbCheck = new JCheckBox("Combine KB rule conditions/actions where possible", false);
		combineKbCheck.setPreferredSize(new Dimension(combineKbCheck.getPreferredSize().width, 18));
		combineKbCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
		combineKbCheck.setBackground(blueBackground);
		simplificationPanel.add(combineKbCheck);

		// Also decides the CSV encoding, and the knowledge base is written as UTF-16 when either
		// this or translationCheck is selected.
		unicodeCheck = new JCheckBox
			("Save knowledge base in Unicode format (UTF-16) - default is US-ASCII");
		unicodeCheck.addActionListener(actionListener);
		unicodeCheck.setPreferredSize(new Dimension(unicodeCheck.getPreferredSize().width, 18));
		unicodeCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
		unicodeCheck.setBackground(blueBackground);
		simplificationPanel.add(unicodeCheck);

		// Create translation panel

		JPanel translationPanel = new JPanel();
		translationPanel.setLayout(new BoxLayout(translationPanel, BoxLayout.X_AXIS));
		translationPanel.setPreferredSize(new Dimension(translationPanel.getPreferredSize().width, 18));
		translationPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		translationPanel.setBackground(blueBackground);
		// Starts unchecked with the name field and Browse button disabled; loadDecisionTable
		// enables both when the loaded table had this option on.
		translationCheck = new JCheckBox("Incorporate following translation table into KB: ", false);
		translationCheck.addActionListener(actionListener);
		translationCheck.setPreferredSize(new Dimension(translationCheck.getPreferredSize().width, 18));
		translationCheck.setBackground(blueBackground);
		translationPanel.add(translationCheck);
		translationField = new JTextField(20);
		translationField.setBackground(disabledBackground);
		translationField.setEditable(false);
		translationField.setEnabled(false);
		translationField.setMaximumSize(new Dimension(translationField.getPreferredSize().width, 18));
		translationPanel.add(translationField);
		translationPanel.add(new JLabel("  "));
		browseButton = new JButton("Browse");
		browseButton.setMargin(new Insets(0, 5, 1, 5));
		browseButton.addActionListener(actionListener);
		browseButton.setEnabled(false);
		translationPanel.add(browseButton);
		simplificationPanel.add(translationPanel);

		JPanel kbPanel = new JPanel();
		kbPanel.setLayout(new BoxLayout(kbPanel, BoxLayout.X_AXIS));
		kbPanel.setPreferredSize(new Dimension(kbPanel.getPreferredSize().width, 18));
		kbPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		kbPanel.setBackground(blueBackground);
		displayKbButton = new JButton("Display knowledge base");
		displayKbButton.addActionListener(this);
		kbPanel.add(displayKbButton);
		saveKbButton = new JButton("Save knowledge base");
		saveKbButton.addActionListener(this);
		kbPanel.add(saveKbButton);
		// Index 4 of cfValues is " 80", so a new table writes "MINCF 80"; the trimmed item text is
		// what buildOutput writes.
		minCFCombo = new JComboBox(cfValues);
		minCFCombo.setMaximumSize(new Dimension(minCFCombo.getPreferredSize().width, 21));
		minCFCombo.addActionListener(actionListener);
		kbPanel.add(new JLabel(" "));
		kbPanel.add(minCFCombo);
		minCFCombo.setSelectedIndex(4);
		kbPanel.add(new JLabel(" MINCF"));
		simplificationPanel.add(kbPanel);

		// With the Windows look, rule-mode buttons get the blue background as well.
		if (plainLook)
		{
			addRuleButton.setBackground(blueBackground);
			insertRuleButton.setBackground(blueBackground);
			deleteRuleButton.setBackground(blueBackground);
			duplicateRuleButton.setBackground(blueBackground);
			setActionCFButton.setBackground(blueBackground);
			generateRulesButton.setBackground(blueBackground);

			browseButton.setBackground(blueBackground);
		}
		bottomPanel.add(ruleGenerationPanel);
		bottomPanel.add(simplificationPanel);

		rulePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		actionEditPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		bottomPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		columnControlsPanel.add(rulePanel);
		columnControlsPanel.add(actionEditPanel);
		columnControlsPanel.add(bottomPanel);
		newTableButton = new JButton("Start new decision table");
		newTableButton.addActionListener(this);
		loadTableButton = new JButton("Load decision table");
		loadTableButton.addActionListener(this);
		saveTableButton = new JButton("Save decision table");
		saveTableButton.addActionListener(this);
		saveCsvButton = new JButton("Save decision table (CSV)");
		saveCsvButton.addActionListener(this);
		testKbButton = new JButton("Test knowledge base");
		testKbButton.addActionListener(this);

		// row and bottom button panels
		bottomButtonPanel.add(newTableButton);
		bottomButtonPanel.add(loadTableButton);
		bottomButtonPanel.add(saveTableButton);
		bottomButtonPanel.add(saveCsvButton);
		cellRenderer = new DefaultTableCellRenderer();

		// Initialize components of the user interface

		rowTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		rowTable.setSelectionBackground(selectionColor);
		columnTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		columnTable.setSelectionBackground(selectionColor);
		columnTable.setSelectionForeground(Color.WHITE);
		rowTable.setSelectionForeground(Color.WHITE);
		tableScrollPane = new JScrollPane(columnTable);
		rowHeaderViewport = new JViewport();
		rowHeaderViewport.setView(rowTable);
		rowTable.getColumnModel().getColumn(0).setMinWidth(minColumnWidth);
		rowHeaderViewport.setPreferredSize(rowTable.getPreferredSize());

		for (int i = 0; i < ruleColumnCount; i++)
			columnTable.getColumnModel().getColumn(i).setMinWidth(defaultColumnWidth);
		// rowTable as row header stays fixed while columnTable scrolls sideways, and its header
		// fills the upper-left corner above the labels.
		tableScrollPane.setRowHeaderView(rowHeaderViewport);
		tableScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, rowTable.getTableHeader());
		mainPanel.add(tableScrollPane);
		cardLayout = new CardLayout();
		cardPanel = new JPanel(cardLayout);
		cardPanel.add("RowControls", rowControlsPanel);
		cardPanel.add("ColumnControls", columnControlsPanel);
		Dimension preferredSize = cardPanel.getPreferredSize();
		// Caps the card panel at its preferred height and 10 pixels over its preferred width, so
		// the vertical BoxLayout gives spare height to the table scroll pane.
		cardPanel.setMaximumSize(new Dimension(
			preferredSize.width + 10, preferredSize.height));
		mainPanel.add(cardPanel);
		mainPanel.add(bottomButtonPanel);
		cardLayout.show(cardPanel, "RowControls");
		// Starts in row mode with the condition colors; applyColors must run after all its panels
		// and buttons exist.
		applyColors(yellowColor, false, false);
		getContentPane().add(mainPanel);
		columnTable.setColumnSelectionAllowed(false);
		columnTable.setRowSelectionAllowed(true);
		columnTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rowTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Selects table row 1, the first condition, when there is one, and otherwise table row 0,
		// the CONDITIONS row.
		if (conditionCount > 0)
			columnTable.setRowSelectionInterval(1, 1);
		else
			columnTable.setRowSelectionInterval(0, 0);
		// Building and filling the interface is not a user change.
		modified = false;
		setTooltips(true);
		// Header, label table and rule table clicks all go to mouseClicked, which decides the mode
		// from the clicked component.
		columnTable.getTableHeader().addMouseListener(this);
		columnTable.getColumnModel().addColumnModelListener(columnModelListener);
		rowTable.addMouseListener(this);
		columnTable.addMouseListener(this);
	} // e2gRuleWriter created!

/**
*	Method to initialize vector row storage for table data.
*	@param pConditionCount condition count, or conditions in the table
*	@param pActionCount action count, or actions in the table
*	@param pRuleCount rule count, or columns of rules in the table
*/
	private void initRows(int pConditionCount, int pActionCount, int pRuleCount)
	{
		RuleRow rule;

		// Three fixed rows are added to the counts, e.g. 5 conditions and 3 actions give 11 rows;
		// every row gets pRuleCount cells so all cell vectors have the same length.
		totalRowCount = pConditionCount + pActionCount + 3;
		for (int row = 0; row < totalRowCount; row++)
		{
			rule = new RuleRow();
			rule.options = new Vector();
			rule.cells = new Vector();
			// Row 0 holds the rule names "Rule 1" to "Rule n", shown as column headers.
			if (row == 0)
			{
				rule.label = "";
				for (int col = 0; col < pRuleCount; col++)
					rule.cells.addElement("Rule " + (col + 1));
			}
			else
			if (row == 1)
			{
				// The CONDITIONS row holds each rule's description, empty at first, which
				// actionEditField edits and buildOutput writes after RULE.
				rule.label = "CONDITIONS";
				for (int col = 0; col < pRuleCount; col++)
					rule.cells.addElement("");
			}
			else
			if (row == pConditionCount + 2)
			{
				// The ACTIONS divider sits right after the last condition, at vector index
				// pConditionCount + 2, and holds empty cells.
				rule.label = "ACTIONS";
				for (int col = 0; col < pRuleCount; col++)
					rule.cells.addElement("");
			}
			else
			{
				rule.label = "";
				// Condition and action cells both start as the empty marker " -     ", whose
				// trailing five blanks line up with the action suffix.
				if (row < pConditionCount + 2)
					for (int col = 0; col < pRuleCount; col++)
						rule.cells.addElement(" -     ");
				else
					for (int col = 0; col < pRuleCount; col++)
						rule.cells.addElement(" -     ");
			}
			// A new row has no prompt, Text data, Allow CF Input checked (allowCF true) and
			// MAXVALS 1.
			rule.promptType = 0;	// no prompt
			rule.dataType = 0;	// e2gRuleEngine default text type
			rule.low = 0f;
			rule.high = 0f;
			rule.allowCF = true;
			rule.goal = false;
			rule.prompt = "";
			rule.defaultValue = "";
			rule.defaultCFIndex = 0;
			rule.maxVals = 1; // MAXVALS 1
			rows.addElement(rule);
			// Leaves ruleCounter at the rule count, so the next inserted rule is numbered
			// pRuleCount + 1.
			ruleCounter = pRuleCount;	// rule count for rule numbers
		}
	} // end of initRows


/**
*	Method to synchronize row table with column table selections.
*	@param pIsRowTable flag set true if rows are being selected
*	<p>Method called when tables are selected (as by a mouse click)
*	@see #mouseClicked respond to mouse click on the table
*	@see #actionPerformed respond to a command button press
*/
	void refreshSelection(boolean pIsRowTable)
	{
		// Both tables index rows the same way, so a differing selection means one table was just
		// clicked and the other must follow; pIsRowTable says which one leads.
		int tableRow = rowTable.getSelectedRow();
		int matrixRow = columnTable.getSelectedRow();

		if (tableRow != matrixRow)
		{
			if (pIsRowTable)
				columnTable.setRowSelectionInterval(tableRow, tableRow);
			else
				rowTable.setRowSelectionInterval(matrixRow, matrixRow);
		}
		else
			rowHeaderViewport.setPreferredSize(rowTable.getPreferredSize());
		// Rule mode shows the selected rule's description for editing and, with AutoExpand, widens
		// that column; no row controls are touched.
		if (!rowMode)
		{
			int matrixColumn = columnTable.getSelectedColumn();

			int modelColumn = columnTable.convertColumnIndexToModel(matrixColumn);
			// A click outside any column yields -1, and the method stops without changing the edit
			// field.
			if (modelColumn < 0 || modelColumn > ruleColumnCount)
				return;
			// The description comes from vector row 1 at the model index, since the view column
			// may have been moved.
			actionEditField.setText(((RuleRow)rows.elementAt(1)).cells.elementAt(modelColumn).toString());
			actionEditField.requestFocus();

			if (autoExpandCheck.isSelected())
			{
				FontMetrics fm;
				int prefColumnWidth = defaultColumnWidth;
				// Restores the previously widened column to the default width once another column
				// is chosen.
				if (lastResizedColumn > -1 && lastResizedColumn != matrixColumn)
				{
					columnTable.getColumnModel().getColumn(lastResizedColumn).
						setPreferredWidth(defaultColumnWidth);
				}

				fm = getFontMetrics(UIManager.getFont("Label.font"));
				// Width of the description plus one blank in the label font; e.g. a 150-pixel text
				// widens a 100-pixel column to 150, while a 60-pixel text leaves it at 100.
				int labelWidth = fm.stringWidth(actionEditField.getText() + " ");
				if (matrixColumn > -1 && matrixColumn < ruleColumnCount)
				{
					if (matrixColumn != lastResizedColumn)
					{
						prefColumnWidth = Math.max(prefColumnWidth, labelWidth);
						columnTable.getColumnModel().getColumn(matrixColumn).
							setPreferredWidth(prefColumnWidth);
						lastResizedColumn = matrixColumn;
					}
				}
			}
			return;
		}
		// row mode: set up selected row display based on type, negation, MAXVALS, CF state...
		columnTable.removeEditor();
		selectedRowIndex = rowTable.getSelectedRow();
		editField.requestFocus();
		// Range limits apply only to a condition row with the Numeric prompt type; any other row
		// shows the range controls disabled and empty.
		if (((RuleRow)rows.elementAt(selectedRowIndex + 1)).promptType == 6 &&
			selectedRowIndex > 0 &&
			selectedRowIndex < conditionCount + 1)
		{
			rangeLabel.setEnabled(true);
			rangeDashLabel.setEnabled(true);
			rangeMinField.setEnabled(true);
			rangeMaxField.setEnabled(true);
			rangeMinField.setText("" +
				((RuleRow)rows.elementAt(selectedRowIndex + 1)).low);
			rangeMaxField.setText("" +
				((RuleRow)rows.elementAt(selectedRowIndex + 1)).high);
		}
		else
		{
			rangeLabel.setEnabled(false);
			rangeDashLabel.setEnabled(false);
			rangeMinField.setEnabled(false);
			rangeMaxField.setEnabled(false);
			rangeMinField.setText("");
			rangeMaxField.setText("");
		}

		// Table rows 1 to conditionCount are conditions; their values, name, goal, MAXVALS, prompt
		// type, data type, default and prompt are all loaded from the RuleRow.
		if (selectedRowIndex > 0 && selectedRowIndex < conditionCount + 1)
		{
			// conditions: set up and enable all fields
			if (((RuleRow)rows.elementAt(selectedRowIndex + 1)).options.isEmpty())
			{
				// An empty option list shows a single blank entry in place of nothing.
				String[] list = {"   "};
				valueList.setListData(list);
			}
			else
				valueList.setListData(((RuleRow)rows.elementAt(selectedRowIndex + 1)).options);
			editField.setText(((RuleRow)rows.elementAt(selectedRowIndex + 1)).label);
			goalCheck.setSelected(((RuleRow)rows.elementAt(selectedRowIndex + 1)).goal);
			// The MAXVALS combo index is maxVals - 1, so maxVals must lie between 1 and 20.
			maxValsCombo.setSelectedIndex(((RuleRow)rows.elementAt(selectedRowIndex + 1)).maxVals - 1);
			maxValsCombo.setEnabled(true);
			// GOAL is offered only for action rows; conditions show their stored goal flag but
			// cannot change it here.
			goalCheck.setEnabled(false);
			promptTypeButtons[((RuleRow)rows.elementAt(selectedRowIndex + 1)).promptType].setSelected(true);
			dataTypeButtons[((RuleRow)rows.elementAt(selectedRowIndex + 1)).dataType].setSelected(true);
			// A prompt enables the Allow CF checkbox and prompt text; without a prompt, the data
			// type buttons are enabled.
			if (((RuleRow)rows.elementAt(selectedRowIndex + 1)).promptType > 0)
			{
				allowCFCheck.setEnabled(true);
				promptLabel.setEnabled(true);
				promptField.setEnabled(true);
			}
			else
			{
				allowCFCheck.setEnabled(false);
				promptLabel.setEnabled(false);
				promptField.setEnabled(false);
				for (int i = 0; i < dataTypeButtons.length; i++)
					dataTypeButtons[i].setEnabled(true);
			}
			// Default display example: defaultValue "blue" with defaultCFIndex 2 shows "blue @
			// 90", and index 0 shows just "blue".
			defaultCFCombo.setSelectedIndex
				(((RuleRow)rows.elementAt(selectedRowIndex + 1)).defaultCFIndex);
			String defaultValue = ((RuleRow)rows.elementAt(selectedRowIndex + 1)).defaultValue.trim();
			String suffix = "";
			if (defaultCFCombo.getSelectedIndex() > 0)
				suffix = " @" + defaultCFCombo.getSelectedItem();
			defaultDisplayField.setText(defaultValue + suffix);
			promptField.setText(((RuleRow)rows.elementAt(selectedRowIndex + 1)).prompt);
			allowCFCheck.setSelected(((RuleRow)rows.elementAt(selectedRowIndex + 1)).allowCF);
			applyColors(yellowColor, false, false);
			// Runs after applyColors, which enables every data type button for an enabled row; a
			// prompt type above 0 then locks the data type.
			if (((RuleRow)rows.elementAt(selectedRowIndex + 1)).promptType > 0)
				for (int i = 0; i < dataTypeButtons.length; i++)
					dataTypeButtons[i].setEnabled(false);
			else
				for (int i = 0; i < dataTypeButtons.length; i++)
					dataTypeButtons[i].setEnabled(true);
			return;
		}
		// Table rows above conditionCount are the ACTIONS divider and the actions; neither has a
		// prompt, so prompt controls are cleared and disabled first.
		if (selectedRowIndex > conditionCount)
		{
			// actions: no prompt for actions
			allowCFCheck.setEnabled(false);
			promptLabel.setEnabled(false);
			promptTypeButtons[0].setSelected(true);
			promptField.setEnabled(false);
			promptField.setText("");
			// Rows past the divider are real actions and load the same fields as conditions, but
			// GOAL stays enabled.
			if (selectedRowIndex > conditionCount + 1)
			{
				if (((RuleRow)rows.elementAt(selectedRowIndex + 1)).options.isEmpty())
				{
					String[] list = {"   "};
					valueList.setListData(list);
				}
				else
					valueList.setListData(((RuleRow)rows.elementAt(selectedRowIndex + 1)).options);
				String label = ((RuleRow)rows.elementAt(selectedRowIndex + 1)).label;
				editField.setText(label);
				// When a condition has the same name, the data type follows that condition's
				// prompt: YesNo shows t/f, Numeric shows Num and any other type shows Text; the
				// buttons are then locked.
				int[] index = new int[2];
				findRowByName(label, index);
				if (index[0] > 0)
				{
					int t = ((RuleRow)rows.elementAt(index[0] + 1)).promptType;
					if (t == 1)
						dataTypeButtons[1].setSelected(true);
					else
						if (t == 6)
							dataTypeButtons[2].setSelected(true);
						else
							dataTypeButtons[0].setSelected(true);
				}
				else
					dataTypeButtons[((RuleRow)rows.elementAt(selectedRowIndex + 1)).dataType].setSelected(true);
				goalCheck.setSelected(((RuleRow)rows.elementAt(selectedRowIndex + 1)).goal);
				maxValsCombo.setSelectedIndex(((RuleRow)rows.elementAt(selectedRowIndex + 1)).maxVals - 1);
				maxValsCombo.setEnabled(true);
				goalCheck.setEnabled(true);
				String defaultValue = ((RuleRow)rows.elementAt(selectedRowIndex + 1)).defaultValue.trim();
				defaultCFCombo.setSelectedIndex(((RuleRow)rows.elementAt(selectedRowIndex + 1)).defaultCFIndex);
				String suffix = "";
				if (defaultCFCombo.getSelectedIndex() > 0)
					suffix = " @" + defaultCFCombo.getSelectedItem();
				defaultDisplayField.setText(defaultValue + suffix);
				applyColors(greenColor, false, true);	// enable value fields, disable prompt types
				if (index[0] > 0)
					for (int i = 0; i < dataTypeButtons.length; i++)
						dataTypeButtons[i].setEnabled(false);
				else
					for (int i = 0; i < dataTypeButtons.length; i++)
						dataTypeButtons[i].setEnabled(true);
				return;
			}
			// The ACTIONS divider gets green colors with value fields and prompt types disabled,
			// since it holds no data.
			applyColors(greenColor, true, true);	// ACTIONS dividing line: disable data
		}
		else
		if (selectedRowIndex == 0 || selectedRowIndex == conditionCount)
		{
			// The CONDITIONS row reaches this branch and gets yellow colors with every value and
			// prompt control disabled.
			applyColors(yellowColor, true, true);	// disable data for dividing lines
			goalCheck.setEnabled(false);
		}
	} // end of refreshSelection


/**
*	Method to set the row control panel background colors and enable or disable their fields.
*	@param pTableBackground background color of the row control panels
*	@param pDisabled set true if the value fields are to be disabled
*	@param pPromptTypesDisabled if true, the prompt type buttons are disabled
*/
	private void applyColors(Color pTableBackground,	boolean pDisabled,
		boolean pPromptTypesDisabled)
	{
		// In rule mode the row controls are hidden, so they are left unchanged.
		if (!rowMode)
			return;
		// Backgrounds and borders are redone only when the color differs from mainPanel's, which
		// saves repainting every panel on each selection.
		if (!mainPanel.getBackground().equals(pTableBackground))
		{
			rowControlsPanel.setBackground(pTableBackground);
			mainPanel.setBackground(pTableBackground);
			rowButtonPanel.setBackground(pTableBackground);
			promptPanel.setBackground(pTableBackground);

			// The comparison is by reference, so only the greenColor field itself selects the
			// green active border.
			Border border = (pTableBackground == greenColor) ? activeBorder :
				inactiveBorder;
			editPanel.setBorder(border);
			middlePanel.setBorder(border);
			promptPanel.setBorder(border);
			conditionListPanel.setBackground(pTableBackground);
			valuePanel.setBackground(pTableBackground);
			middlePanel.setBackground(pTableBackground);
			listScrollHolder.setBackground(pTableBackground);
			editPanel.setBackground(pTableBackground);
			newValuePanel.setBackground(pTableBackground);
			listButtonPanel.setBackground(pTableBackground);
			defaultValuePanel.setBackground(pTableBackground);
			defaultButtonPanel.setBackground(pTableBackground);
			clearDefaultPanel.setBackground(pTableBackground);
			if (plainLook)
			{
				addConditionButton.setBackground(pTableBackground);
				addActionButton.setBackground(pTableBackground);
				moveRowUpButton.setBackground(pTableBackground);
				deleteRowButton.setBackground(pTableBackground);
				deleteValueButton.setBackground(pTableBackground);
				editValueButton.setBackground(pTableBackground);
				moveValueUpButton.setBackground(pTableBackground);
				setDefaultButton.setBackground(pTableBackground);
				defaultLabel.setBackground(pTableBackground);
				setDefaultCFButton.setBackground(pTableBackground);
				clearDefaultButton.setBackground(pTableBackground);
				defaultCFCombo.setBackground(pTableBackground);
				simplifyButton.setBackground(blueBackground);
				displayKbButton.setBackground(blueBackground);
				testKbButton.setBackground(blueBackground);
				saveKbButton.setBackground(blueBackground);
			}
			tooltipsCheck.setBackground(pTableBackground);
			promptTypePanel.setBackground(pTableBackground);
		}
		// The bottom buttons are checked on their own because rule mode paints them blue without
		// touching mainPanel's row color test.
		if (!bottomButtonPanel.getBackground().equals(pTableBackground))
		{
			bottomButtonPanel.setBackground(pTableBackground);
			if (plainLook)
			{
				loadTableButton.setBackground(pTableBackground);
				saveTableButton.setBackground(pTableBackground);
				newTableButton.setBackground(pTableBackground);
				saveCsvButton.setBackground(pTableBackground);
			}
		}
		clearDefaultButton.setEnabled(!pDisabled);
		newValueLabel.setEnabled(!pDisabled);
		// The four buttons that act on a selected list value start disabled after every refresh.
		deleteValueButton.setEnabled(false);
		editValueButton.setEnabled(false);
		moveValueUpButton.setEnabled(false);
		setDefaultButton.setEnabled(false);
		newValueLabel.setEnabled(!pDisabled);
		defaultLabel.setEnabled(!pDisabled);
		newValueField.setEnabled(!pDisabled);
		editField.setEnabled(!pDisabled);
		defaultValueField.setEnabled(!pDisabled);
		valueList.setEnabled(!pDisabled);
		maxValsCombo.setEnabled(!pDisabled);
		editLabel.setEnabled(!pDisabled);
		maxValsLabel.setEnabled(!pDisabled);
		defaultDisplayField.setEnabled(!pDisabled);
		defaultCFCombo.setEnabled(!pDisabled);
		setDefaultCFButton.setEnabled(!pDisabled);
		promptTypeLabel.setEnabled(!pPromptTypesDisabled);
		// The prompt label follows the prompt field's enabled state, which refreshSelection sets
		// before calling here.
		promptLabel.setEnabled(promptField.isEnabled());
		for (int i = 0; i < promptTypeNames.length; i++)
		{
			promptTypeButtons[i].setBackground(pTableBackground);
			promptTypeButtons[i].setEnabled(!pPromptTypesDisabled);
		}
		for (int i = 0; i < dataTypeNames.length; i++)
		{
			dataTypeButtons[i].setBackground(pTableBackground);
			dataTypeButtons[i].setEnabled(!pDisabled);
		}
		goalCheck.setBackground(pTableBackground);
		allowCFCheck.setBackground(pTableBackground);
		promptTextPanel.setBackground(pTableBackground);
	}


/**
* Respond to a mouseClicked event from row table or column table.
*	@param pEvent the MouseEvent
*/
	public void mouseClicked(MouseEvent pEvent)
	{
		// The header lookup uses only the x coordinate, so it also finds the column for clicks in
		// the table body; it gives -1 past the last column.
		int columnIndex = columnTable.getTableHeader().columnAtPoint(pEvent.getPoint());

		// && binds tighter than ||: this is a header click in row mode, or a rule-table click with
		// table row 0 (the descriptions row) selected in either mode.
		if (rowMode && pEvent.getComponent().equals(columnTable.getTableHeader()) ||
			pEvent.getComponent().equals(columnTable) &&
			columnTable.getSelectedRow() == 0)
		{	// Switch to rule mode
			rowMode = false;
			columnTable.setColumnSelectionAllowed(true);
			columnTable.setRowSelectionAllowed(false);
			rowTable.setColumnSelectionAllowed(false);
			rowTable.setRowSelectionAllowed(false);
			// Rule mode switches both tables to column selection: the rule table selects the
			// clicked column and the label table selects nothing.
			columnTable.setColumnSelectionInterval(columnIndex, columnIndex);
			cardLayout.show(cardPanel, "ColumnControls");
			if (plainLook)
			{
				newTableButton.setBackground(blueBackground);
				loadTableButton.setBackground(blueBackground);
				saveTableButton.setBackground(blueBackground);
				saveCsvButton.setBackground(blueBackground);
			}
			bottomButtonPanel.setBackground(blueBackground);
			mainPanel.setBackground(blueBackground);
			// The condition list for rule generation is rebuilt on entering rule mode so names and
			// values added in row mode appear.
			updateRuleGenerationList();
			refreshSelection(false);
			return;
		}
		// Any click on the label table returns to row mode with row selection in both tables.
		if (pEvent.getComponent().equals(rowTable))
		{	// Switch to edit row mode
			rowMode = true;
			rowTable.setRowSelectionAllowed(true);
			rowTable.setColumnSelectionAllowed(false);
			columnTable.setRowSelectionAllowed(true);
			columnTable.setColumnSelectionAllowed(false);
			cardLayout.show(cardPanel, "RowControls");
			// Leaving rule mode puts an AutoExpand-widened column back to the default width.
			if (lastResizedColumn > -1 && autoExpandCheck.isSelected())
				columnTable.getColumnModel().getColumn(lastResizedColumn).setPreferredWidth(defaultColumnWidth);
			refreshSelection(true);
			return;
		}
		// Clicks in rule mode only move the selected column and refresh the description field.
		if (!rowMode && (pEvent.getComponent().equals(columnTable.getTableHeader()) ||
			pEvent.getComponent().equals(columnTable)))
		{
			columnTable.setColumnSelectionInterval(columnIndex, columnIndex);
			refreshSelection(false);
		}
	} // end of mouseClicked


/**
* Mandatory empty method for mouseExited
*/
	public void mouseExited(MouseEvent pEvent)
	{
	}

/**
* Mandatory empty method for mouseEntered
*/
	public void mouseEntered(MouseEvent e)
	{
	}

/**
* Mandatory empty method for mousePressed
*/
	public void mousePressed(MouseEvent e)
	{
	}

/**
* Mandatory empty method for mouseReleased
*/
	public void mouseReleased(MouseEvent e)
	{
	}

/**
*	Method to respond to other controls of the interface.
*	@param pActEvent the ActionEvent being responded to
*/
	public void actionPerformed(ActionEvent pActEvent)
	{
		Object item;
		int[] index = new int[2];
		int listIndex;
		// row is a table row (vector index row + 1) and column a view column; each branch below
		// reads them as they were before the action.
		int row = columnTable.getSelectedRow();
		int column = columnTable.getSelectedColumn();
		StringBuffer sb = new StringBuffer(2000);
		item = pActEvent.getSource();

		// A new condition is blank, with one empty cell per rule, and shares the defaults of
		// initRows.
		if (item == addConditionButton)
		{
			RuleRow rule = new RuleRow();
			rule.options = new Vector(5, 5);
			rule.cells = new Vector(5, 5);
			rule.label = "";
			rule.promptType = 0;
			rule.dataType = 0;
			rule.low = 0f;
			rule.high = 0f;
			rule.allowCF = true;
			rule.goal = false;
			rule.prompt = "";
			rule.defaultValue = "";
			rule.defaultCFIndex = 0;
			rule.maxVals = 1;
			conditionCount++;
			totalRowCount++;
			for (int i = 0; i < ruleColumnCount; i++)
				rule.cells.addElement(" -     ");
			// After the count is raised, every condition row qualifies: the new row goes in at the
			// selected row and pushes it down. Otherwise it becomes the last condition, e.g. 5
			// conditions with the divider selected gives the new row table row 6.
			if (row > 0 && row < conditionCount)
			{
				rows.insertElementAt(rule, row + 1);
				columnTable.setRowSelectionInterval(row, row);
				refreshSelection(false);
			}
			else
			{
				rows.insertElementAt(rule, conditionCount + 1);
				columnTable.setRowSelectionInterval(conditionCount, conditionCount);
			}
			// If the row now at the old selection has an action of the same name (index[1]), that
			// action takes its data type.
			findRowByName(((RuleRow)rows.elementAt(row + 1)).label, index);
			if (index[1] > 0)
				((RuleRow)rows.elementAt(index[1] + 1)).dataType =
					((RuleRow)rows.elementAt(row + 1)).dataType;
			// The row header is resized and both tables are refreshed so the new row shows at
			// once.
			rowHeaderViewport.setPreferredSize(rowTable.getPreferredSize());
			rowTable.updateUI();
			columnTable.updateUI();
			modified = true;
			return;
		}
		// New actions mirror new conditions, but their range is the action rows after the count is
		// raised.
		if (item == addActionButton)
		{
			RuleRow rule = new RuleRow();
			rule.options = new Vector(5, 5);
			rule.cells = new Vector(5, 5);
			rule.label = "";
			rule.promptType = 0;
			rule.dataType = 0;
			rule.low = 0f;
			rule.high = 0f;
			rule.allowCF = true;
			rule.goal = false;
			rule.prompt = "";
			rule.defaultValue = "";
			rule.defaultCFIndex = 0;
			rule.maxVals = 1;
			actionCount++;
			totalRowCount++;
			for (int i = 0; i < ruleColumnCount; i++)
				rule.cells.addElement(" -     ");
			if (row > conditionCount + 1 && row < conditionCount + actionCount + 1)
			{
				rows.insertElementAt(rule, row + 1);
				columnTable.setRowSelectionInterval(row, row);
				refreshSelection(false);
			}
			else
			{
				// Otherwise the action is appended as the last vector element, index
				// conditionCount + actionCount + 2, which equals totalRowCount - 1.
				rows.insertElementAt(rule, conditionCount + actionCount + 2);
				columnTable.setRowSelectionInterval
					(conditionCount + actionCount + 1, conditionCount + actionCount + 1);
			}
			findRowByName(((RuleRow)rows.elementAt(row + 1)).label, index);
			if (index[0] > 0)
				((RuleRow)rows.elementAt(index[0] + 1)).dataType =
					((RuleRow)rows.elementAt(row + 1)).dataType;
			rowHeaderViewport.setPreferredSize(rowTable.getPreferredSize());
			rowTable.updateUI();
			columnTable.updateUI();
			modified = true;
			return;
		}
		// Moves a condition or action up one row within its own block; the first row of a block
		// wraps to the last.
		if (item == moveRowUpButton)
		{
			int newRow = row;

			// The CONDITIONS row (table row 0) and the ACTIONS divider cannot move.
			if (row < 1 || row == conditionCount + 1)
				return;
			if (row > 0 && row < conditionCount + 1)
			{
				// E.g. with 5 conditions, moving row 1 sends it to row 5: removing vector index 2
				// and inserting at 6 puts it last.
				if (row == 1)
					newRow = conditionCount;
				else
					newRow = row - 1;
			}
			else
			if (row > conditionCount + 1 && row < totalRowCount)
			{
				// The first action wraps to table row totalRowCount - 2, the last action row.
				if (row == conditionCount + 2)
					newRow = totalRowCount - 2;
				else
					newRow = row - 1;
			}
			RuleRow rule = (RuleRow)rows.elementAt(row + 1);
			rows.removeElementAt(row + 1);
			rows.insertElementAt(rule, newRow + 1);
			columnTable.setRowSelectionInterval(newRow, newRow);
			rowTable.updateUI();
			columnTable.updateUI();
			return;
		}
		if (item == deleteRowButton)
		{
			boolean allClear = true;
			// The CONDITIONS row and the ACTIONS divider cannot be deleted.
			if (row == 0 || row == conditionCount + 1)
				return;
			// The user is warned only when some rule has a non-empty entry in this row.
			for (int i = 0; i < ruleColumnCount; i++)
				if (!((RuleRow)rows.elementAt(row + 1)).cells.elementAt(i).equals(" -     "))
				{
					allClear = false;
					break;
				}
			if (!allClear)
			{
				if (JOptionPane.showConfirmDialog(null,
					"Deleting this row loses rule condition/action settings. Continue?",
					"Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE)
					== JOptionPane.CANCEL_OPTION)
					return;
			}

			deleteRow(row);
			refreshSelection(false);
			rowTable.updateUI();
			columnTable.updateUI();
			modified = true;
			return;
		}
		if (item == newValueField)
		{
			String s = "";
			int[] pairedRows = new int[2];
			findRowByName(((RuleRow)rows.elementAt(row + 1)).label, pairedRows);
			// pairedRow is the mirrored row: for a condition, the action with the same name, and for
			// an action, the condition. Both option lists change at the same index, so they must stay
			// aligned entry by entry.
			int pairedRow = (row < conditionCount + 1) ? pairedRows[1] : pairedRows[0];
			listIndex = valueList.getSelectedIndex();
			s = newValueField.getText().trim();
			// Empty input or a fixed row (CONDITIONS or divider) just drops the selection and the
			// edit state.
			if (s.length() != 0 && row >= 1 && row != conditionCount + 1)
			{
				// A value that starts with =, <, >, ! or : is an expression. Unless the row's data
				// type is Num (2), its operand must be quoted with " or ', or enclosed in [ ].
				if ("=<>!:".indexOf(s.substring(0, 1)) > -1 && ((RuleRow)rows.elementAt(row + 1)).dataType != 2)
				{
					// A two-character operator such as ">=" or "!=" is skipped as a whole, so
					// checking starts after it.
					int k = ((s.length() > 1 && "=<>!".indexOf(s.substring(1, 2)) > -1) ? 2 : 1);
					char balance = ' ', c = ' ';

					// Leading blanks are skipped and the first other character must open a
					// delimiter; the matching closer resets balance, and any later non-blank
					// outside a pair fails. E.g. = "red" passes, = red fails, and = "a" b fails.
					for (int i1 = k; i1 < s.length(); i1++)
					{
						c = s.charAt(i1);
						int r = "\"']".indexOf(c);
						if (balance == ' ')
						{
							if (c != ' ')
							{
								int n = "\"'[".indexOf(c);
								if (n > -1)
									balance = "\"']".charAt(n);
								else
								{
									balance = 'x';
									break;
								}
							}
						}
						else
						if (r > -1)
							if ("\"']".indexOf(balance) == r)
								balance = ' ';
					}
					// An unclosed delimiter, or text outside one, blocks the value.
					if (balance != ' ')
					{
						JOptionPane.showMessageDialog(null, "Unbalanced or missing delimiters in\nnon-numeric list value: fix list value", "Warning", JOptionPane.WARNING_MESSAGE);
						return;
					}
				}
				// add on suffix blanks if in action
				String trail = "";
				if (row > conditionCount + 1)
					trail = "     ";
				// Three cases: after Edit, the selected option is replaced and matching cells are
				// renamed; with a selection, the value is inserted before it; otherwise it is
				// appended. Each change is repeated at the same index on the mirrored row.
				if (editingListItem && listIndex > -1)
				{
					((RuleRow)rows.elementAt(row + 1)).options.setElementAt(s + trail, listIndex);
					if (row > conditionCount + 1)	//disregard suffixes in editing list value
						editingListValue = editingListValue.substring(0, editingListValue.length()-5);
					//update cells accordingly, CAREFUL OF INVISIBLE SUFFIX BLANKS
					for (int i1 = 0; i1 < ruleColumnCount; i1++)
					{
						String s1 = (String)
							((RuleRow)rows.elementAt(row + 1)).cells.elementAt(i1);
						String s2 = "";
						if (row > conditionCount + 1)
						{	//disregard suffix
							s2 = s1.substring(s1.length()-5);
							s1 = s1.substring(0, s1.length()-5);
						}
						if (s1.equals(editingListValue))
							((RuleRow)rows.elementAt(row + 1)).cells.set(i1, s + s2);
					}
					if (pairedRow > 0) // if mirrored row (action/condition, condition/action pair)
					{
						if (pairedRow > conditionCount + 1)
							trail = "     ";
						else
							trail = "";
						((RuleRow)rows.elementAt(pairedRow + 1)).options.setElementAt(s + trail, listIndex);
						//update cells accordingly also
						for (int i1 = 0; i1 < ruleColumnCount; i1++)
						{
							String s1 =
								(String)((RuleRow)rows.elementAt(pairedRow + 1)).cells.elementAt(i1);
							String s2 = "";
							if (pairedRow > conditionCount + 1)
							{	//disregard suffix on actions
								s2 = s1.substring(s1.length()-5);
								s1 = s1.substring(0, s1.length()-5);
							}
							if (s1.equals(editingListValue))
								((RuleRow)rows.elementAt(pairedRow + 1)).cells.set(i1, s + s2);
						}
					}
				}
				else
				if (listIndex > -1)
				{
					((RuleRow)rows.elementAt(row + 1)).options.insertElementAt(s + trail, listIndex);
					if (pairedRow > 0)
					{
						if (pairedRow > conditionCount + 1)
							trail = "     ";
						else
							trail = "";
						((RuleRow)rows.elementAt(pairedRow + 1)).options.insertElementAt(s + trail, listIndex);
					}
				}
				else
				{
					((RuleRow)rows.elementAt(row + 1)).options.addElement(s + trail);
					if (pairedRow > 0)
					{
						if (pairedRow > conditionCount + 1)
							trail = "     ";
						else
							trail = "";
						((RuleRow)rows.elementAt(pairedRow + 1)).options.addElement(s + trail);
					}
				}
				// The list is redisplayed from the row's own options, which for an action still
				// carry the suffix blanks.
				valueList.setListData(((RuleRow)rows.elementAt(row + 1)).options);
				newValueField.setText("");
				columnTable.updateUI();
				editingListItem = false;
				modified = true;
			} // if anything typed
			else
			{
				// Pressing ENTER on an empty field ends editing and clears the selection.
				valueList.clearSelection();
				editingListItem = false;
			}
			return;
		}
		if (item == deleteValueButton)
		{
			String s = "";
			listIndex = valueList.getSelectedIndex();
			int[] pairedRows = new int[2];
			findRowByName(((RuleRow)rows.elementAt(row + 1)).label, pairedRows);
			int pairedRow = row < conditionCount + 1 ? pairedRows[1] : pairedRows[0];
			// The option text is read from both rows before removal so cells that used it can be
			// cleared afterwards.
			String value = (String)((RuleRow)rows.elementAt(row + 1)).options.elementAt(listIndex);
			String pairedValue = "";
			if (pairedRow > 0)
				pairedValue = (String)((RuleRow)rows.elementAt(pairedRow + 1)).options.elementAt(listIndex);
			// The selected option is removed from the row and, at the same index, from the
			// mirrored row.
			if (listIndex > -1 && listIndex < ((RuleRow)rows.elementAt(row + 1)).options.size())
			{
				((RuleRow)rows.elementAt(row + 1)).options.removeElementAt(listIndex);
				valueList.setListData(((RuleRow)rows.elementAt(row + 1)).options);
				if (pairedRow > 0)
					((RuleRow)rows.elementAt(pairedRow + 1)).options.removeElementAt(listIndex);
				valueList.setListData(((RuleRow)rows.elementAt(row + 1)).options);
				// Action options and cells are compared without their five-character suffix, so a
				// CF suffix on a cell does not stop the match.
				if (row > conditionCount + 1)	//disregard suffixes
					value = value.substring(0, value.length()-5);
				if (pairedRow > conditionCount + 1)
					pairedValue = pairedValue.substring(0, pairedValue.length()-5);
				//update cells accordingly, CAREFUL OF INVISIBLE SUFFIX BLANKS
				for (int i1 = 0; i1 < ruleColumnCount; i1++)
				{
					String s1 = (String)((RuleRow)rows.elementAt(row + 1)).cells.elementAt(i1);
					if (pairedRow > 0)
						s = (String)((RuleRow)rows.elementAt(pairedRow + 1)).cells.elementAt(i1);
					if (row > conditionCount + 1)
						// disregard suffix
						s1 = s1.substring(0, s1.length()-5);
					if (pairedRow > conditionCount + 1)
						s = s.substring(0, s.length()-5);
					// Every rule that used the deleted value, on either row, goes back to the
					// empty marker.
					if (s1.equals(value))
						((RuleRow)rows.elementAt(row + 1)).cells.set(i1, " -     ");
					if (pairedRow > 0 && s.equals(pairedValue))
						((RuleRow)rows.elementAt(pairedRow + 1)).cells.set(i1, " -     ");
				}
				columnTable.updateUI();
			}
			modified = true;
			return;
		}
		// Only loads the selected value into newValueField and sets editingListItem; the
		// replacement happens on the next ENTER there.
		if (item == editValueButton)
		{
			listIndex = valueList.getSelectedIndex();
			if (listIndex == -1)
				return;
			editingListValue = (String)valueList.getSelectedValue();
			newValueField.setText(editingListValue);
			editingListItem = true;
			newValueField.requestFocus();
			return;
		}
		if (item == moveValueUpButton)
		{
			listIndex = valueList.getSelectedIndex();
			int newIndex = listIndex - 1;

			if (listIndex == -1)
				return;
			// The first value wraps to the end of the list, e.g. 4 values with index 0 selected
			// moves it to index 3.
			if (listIndex == 0)
				newIndex = ((RuleRow)rows.elementAt(row + 1)).options.size() - 1;
			String option = (String)((RuleRow)rows.elementAt(row + 1)).options.elementAt(listIndex);
			((RuleRow)rows.elementAt(row + 1)).options.removeElementAt(listIndex);
			((RuleRow)rows.elementAt(row + 1)).options.insertElementAt(option, newIndex);
			// The mirrored row's list moves the same value, so both stay aligned by index.
			int[] pairedRows = new int[2];
			findRowByName(((RuleRow)rows.elementAt(row + 1)).label, pairedRows);
			int pairedRow = row < conditionCount + 1 ? pairedRows[1] : pairedRows[0];
			if (pairedRow > 0)
				((RuleRow)rows.elementAt(pairedRow + 1)).options.insertElementAt(
					((RuleRow)rows.elementAt(pairedRow + 1)).options.remove(listIndex), newIndex);
			valueList.setListData(((RuleRow)rows.elementAt(row + 1)).options);
			valueList.setSelectedIndex(newIndex);
			return;
		}
		if (item == editField)
		{
			String label = editField.getText().trim();

			// The CONDITIONS row, the ACTIONS divider and an empty name are refused and the stored
			// name is shown again.
			if (row <= 0 || row == conditionCount + 1 || label.length() <= 0)
			{
				editField.setText(((RuleRow)rows.elementAt(row + 1)).label);
				return;
			}
			findRowByName(label, index);
			if (index[0] > 0 || index[1] > 0)
			{
				// A condition cannot take the name of another condition, nor an action the name of
				// another action; retyping the row's own name keeps it.
				if (row < conditionCount + 1 && index[0] < conditionCount + 1 && index[0] > 0
					|| row > conditionCount + 1 && index[1] > conditionCount + 1)
				{	// Entered mismatched name for condition or action, clear field
					if (row != index[0] && row != index[1])
						editField.setText("");
					return;
				}
				// otherwise, copy the settings of the matching row
				int copyIndex = index[0] + index[1] + 1;
				((RuleRow)rows.elementAt(row + 1)).options.removeAllElements();
				// The name matches a row on the other side, and copyIndex is that row's vector
				// index (one of the indexes is 0). Its options are copied with five blanks added
				// for an action target or removed for a condition target, keeping the pair
				// aligned.
				for (int i = 0; i < ((RuleRow)rows.elementAt(copyIndex)).options.size(); i++)
				{
					String s = (String)((RuleRow)rows.elementAt(copyIndex)).options.elementAt(i);
					if (copyIndex < conditionCount + 2)
						((RuleRow)rows.elementAt(row + 1)).options.addElement(s + "     ");
					else
						((RuleRow)rows.elementAt(row + 1)).options.addElement
							(s.substring(0, s.length()-5));	// lose suffix
				}
				((RuleRow)rows.elementAt(row + 1)).dataType = ((RuleRow)rows.elementAt(copyIndex)).dataType;
				((RuleRow)rows.elementAt(row + 1)).maxVals = ((RuleRow)rows.elementAt(copyIndex)).maxVals;
				((RuleRow)rows.elementAt(row + 1)).goal = ((RuleRow)rows.elementAt(copyIndex)).goal;
				((RuleRow)rows.elementAt(row + 1)).defaultValue = ((RuleRow)rows.elementAt(copyIndex)).defaultValue;
				((RuleRow)rows.elementAt(row + 1)).defaultCFIndex = ((RuleRow)rows.elementAt(copyIndex)).defaultCFIndex;
				dataTypeButtons[((RuleRow)rows.elementAt(row + 1)).dataType].setSelected(true);
				valueList.setListData(((RuleRow)rows.elementAt(row + 1)).options);
				goalCheck.setSelected(((RuleRow)rows.elementAt(row + 1)).goal);
				maxValsCombo.setSelectedIndex(((RuleRow)rows.elementAt(row + 1)).maxVals - 1);
				String defaultValue = ((RuleRow)rows.elementAt(row + 1)).defaultValue.trim();
				defaultCFCombo.setSelectedIndex(((RuleRow)rows.elementAt(row + 1)).defaultCFIndex);
				String suffix = "";
				if (defaultCFCombo.getSelectedIndex() > 0)
					suffix = " @" + defaultCFCombo.getSelectedItem();
				defaultDisplayField.setText(defaultValue + suffix);
			}
			((RuleRow)rows.elementAt(row + 1)).label = label;
			rowTable.updateUI();
			columnTable.updateUI();
			modified = true;
			return;
		}
		// The new rule is added at the end of both the cell data and the view; insertColumn must
		// run before ruleColumnCount is raised because it uses the old count as the position.
		if (item == addRuleButton)
		{
			insertColumn(ruleColumnCount, false);
			columnTable.addColumn(new TableColumn(ruleColumnCount, defaultColumnWidth));
			ruleColumnCount++;
			columnTable.setColumnSelectionInterval(ruleColumnCount - 1, ruleColumnCount - 1);
			rowTable.updateUI();
			columnTable.updateUI();
			modified = true;
			return;
		}
		// The rule is appended to the data, then only its view column is moved to the selected
		// position, so model and view order differ from here on.
		if (item == insertRuleButton)
		{
			insertColumn(ruleColumnCount, false);
			columnTable.addColumn(new TableColumn(ruleColumnCount, defaultColumnWidth));
			columnTable.moveColumn(ruleColumnCount, column);
			columnTable.setColumnSelectionInterval(column, column);
			ruleColumnCount++;
			rowTable.updateUI();
			columnTable.updateUI();
			modified = true;
			return;
		}
		// deleteColumn takes a view index; after deleting the last view column the selection moves
		// one left.
		if (item == deleteRuleButton)
		{
			deleteColumn(column);
			if (column >= ruleColumnCount)
				column--;
			columnTable.setColumnSelectionInterval(column, column);
			rowTable.updateUI();
			columnTable.updateUI();
			modified = true;
			return;
		}
		// Needs a selected rule; insertColumn copies that column's cells at its model index, and
		// the copy is shown just left of it.
		if (item == duplicateRuleButton)
		{
			if (column == -1)
				return;
			insertColumn(ruleColumnCount, true);
			columnTable.addColumn(new TableColumn(ruleColumnCount, defaultColumnWidth));
			columnTable.moveColumn(ruleColumnCount, column);
			columnTable.setColumnSelectionInterval(column, column);
			ruleColumnCount++;
			rowTable.updateUI();
			columnTable.updateUI();
			modified = true;
			return;
		}
		// The typed text becomes the description, held in vector row 1 at the column's model
		// index.
		if (item == actionEditField)
		{
			int realIndex = columnTable.convertColumnIndexToModel(column);
			((RuleRow)rows.elementAt(1)).cells.setElementAt
				(actionEditField.getText(), realIndex);
			columnTable.updateUI();
			modified = true;
			return;
		}
		// Unsaved changes are offered for saving first; cancelling there, or in the save dialog,
		// keeps the current table.
		if (item == loadTableButton)
		{
			if (modified && confirmSave("Save decision table before continuing?")
				== JOptionPane.CANCEL_OPTION)
					return;
			loadDecisionTable();
			return;
		}
		if (item == saveTableButton)
		{
			saveDecisionTable();
			return;
		}
		// MAXVALS is stored on the row and copied to its mirrored row, so a condition and its
		// same-named action keep one value.
		if (item == maxValsCombo)
		{
			int[] pairedRows = new int[2];
			findRowByName(((RuleRow)rows.elementAt(row + 1)).label, pairedRows);
			int maxVals = Integer.parseInt(((String)
				maxValsCombo.getSelectedItem()).trim());
			int pairedRow = (row < conditionCount + 1) ? pairedRows[1] : pairedRows[0];
			((RuleRow)rows.elementAt(row + 1)).maxVals = maxVals;
			if (pairedRow > 0)
				((RuleRow)rows.elementAt(pairedRow + 1)).maxVals = maxVals;
			modified = true;
			return;
		}
		if (item == promptField)
		{
			((RuleRow)rows.elementAt(row + 1)).prompt = promptField.getText();
			modified = true;
			return;
		}
		if (item == allowCFCheck)
		{
			// The Allow CF Input setting is stored in allowCF, and it adds " CF" to the PROMPT
			// line.
			if (allowCFCheck.isSelected())
				((RuleRow)rows.elementAt(row + 1)).allowCF = true;
			else
				((RuleRow)rows.elementAt(row + 1)).allowCF = false;
			modified = true;
			return;
		}
		// Builds the whole knowledge-base text and shows it in a TextViewer that is disposed when
		// closed.
		if (item == displayKbButton)
		{
			buildOutput(sb);
			outputFrame = new TextViewer(sb.toString(), false);
			outputFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			outputFrame.setTitle("e2gRuleWriter: Decision Table Rule Generator for e2gRuleEngine");
			return;
		}
		// No extension is enforced here; the file is written under the exact name picked.
		if (item == saveKbButton)
		{
			JFileChooser chooser = null;

			// open file chooser
			if (knowledgeBaseDirectory == null)
				chooser = new JFileChooser(".");
			else
				chooser = new JFileChooser(knowledgeBaseDirectory);

			FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"Knowledge bases (*.kb)", "kb");
			chooser.addChoosableFileFilter(filter);
			chooser.setAcceptAllFileFilterUsed(false);
			int returnVal = chooser.showDialog(null, "Save knowledge base");
			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				File chooserFile = chooser.getSelectedFile();
				buildOutput(sb);
				knowledgeBaseDirectory = chooser.getCurrentDirectory();
				try
				{
					// The translation table is UTF-16 text, so including it also forces UTF-16;
					// with US-ASCII, characters that encoding lacks are written as '?' by the
					// OutputStreamWriter.
					String encoding = unicodeCheck.isSelected() || translationCheck.isSelected() ?
						"UTF-16" : "US-ASCII";
					BufferedWriter out = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(chooserFile), encoding));
					out.write(sb.toString());
					out.close();
				}
				catch (IOException e1)
				{
					JOptionPane.showMessageDialog(this, e1.getMessage(),
						"Input/output error", JOptionPane.ERROR_MESSAGE);
				}
			}
			return;
		}
		// Same save prompt as for loading before the table is reset.
		if (item == newTableButton)
		{
			if (modified && confirmSave("Save decision table before continuing?")
				== JOptionPane.CANCEL_OPTION)
					return;
			newDecisionTable();
			return;
		}
		if (item == saveCsvButton)
		{
			saveCsv();
			return;
		}
	} // end of actionPerformed


/**
*	Method to delete selected rows.
* @param pRow deleted row number
*/
	private void deleteRow(int pRow)
	{
		// Only condition and action rows can be removed; table row 0, the divider and rows past
		// the last action are ignored.
		if (pRow < 1 || pRow > totalRowCount - 2 || pRow == conditionCount + 1)
			return;
		// Table row pRow is vector index pRow + 1.
		rows.removeElementAt(pRow + 1);
		if (pRow < conditionCount + 1)
			conditionCount--;
		else
			actionCount--;
		totalRowCount--;
		// Counts are already updated: deleting the last condition moves the selection to the new
		// last condition, and deleting the last action to the new last action.
		if (pRow == conditionCount + 1)
			columnTable.setRowSelectionInterval(conditionCount, conditionCount);
		else
		if (pRow > totalRowCount - 2)
			columnTable.setRowSelectionInterval(totalRowCount - 2, totalRowCount - 2);
	}


/**
*	Method to build the output for a knowledge base.
*	@param pOutput to put text into
*/
	private void buildOutput(StringBuffer pOutput)
	{
		int[] indexes = new int[2];
		String remText = "REM ", ruleText = "RULE ", promptText = "PROMPT ",
			maxvalsText = "MAXVALS ", defaultText = "DEFAULT ", goalText = "GOAL ",
			ifText = "If ", andText = " and", orText = " or", thenText = "Then ",
			sharesText = " was combined with ";

		DateFormat shortFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		Date now = new Date();
		// The header line records the time and the loaded file name, which is empty for a table
		// never loaded.
		pOutput.append(remText + "Generated by v1.01 of e2gRuleWriter " +
			shortFormat.format(now) + " from: " +
			fileName + lineSeparator + lineSeparator);
		// pairedWith[c] holds the earlier view column that rule c was merged into, or -1; it is
		// filled while writing earlier rules, so later ones know to print only a REM line.
		int[] pairedWith = new int[ruleColumnCount]; // mark columns combined with
		int[] combiner = new int[2];
		for (int p = 0; p < ruleColumnCount; p++)
			pairedWith[p] = -1;
		// Rules are written in view order, reading cells through each column's model index.
		for (int col = 0; col < ruleColumnCount; col++)
		{
			int j = columnTable.convertColumnIndexToModel(col);
			if (pairedWith[col] > -1)
			{
				int k = columnTable.convertColumnIndexToModel(pairedWith[col]);
				pOutput.append(remText + ((RuleRow)rows.elementAt(0)).cells.elementAt(j) + " [" +
					((RuleRow)rows.elementAt(1)).cells.elementAt(j) + "]" + sharesText +
					((RuleRow)rows.elementAt(0)).cells.elementAt(k) + " [" +
					((RuleRow)rows.elementAt(1)).cells.elementAt(k) + "]" + lineSeparator +
					lineSeparator);
				continue;
			}
			// A rule needs at least one condition and one action to be written; others are skipped
			// without a line.
			if (isColumnUsed(j))
			{
				int andCount = 0;
				pOutput.append(ruleText + "[" +
					((RuleRow)rows.elementAt(1)).cells.elementAt(j) + "]" + lineSeparator);
				pOutput.append(ifText);
				// Each non-empty condition becomes one line, and lines after the first are
				// preceded by " and" and a line break.
				for (int r = 2; r < conditionCount + 2; r++)
				{
					String value = (String)((RuleRow)rows.elementAt(r)).cells.elementAt(j);
					if (!value.equals(" -     "))
					{
						if (andCount > 0)
						{
							pOutput.append(andText);
							pOutput.append(lineSeparator);
						}
						int t = ((RuleRow)rows.elementAt(r)).promptType;
						// A condition allowing several values uses " : " for membership instead of
						// " = ".
						String comparison = (((RuleRow)rows.elementAt(r)).maxVals > 1) ?
							" : " : " = ";
						// YesNo and Numeric conditions, and values that start with an operator,
						// are written without quotes; other values are quoted text.
						if (t == 6 || t == 1 || "=<>!:".indexOf(value.substring(0, 1)) > -1)
						{
							String startValue = " ";
							if (t == 6)
							{
								int n;
								// A numeric value "min^max" splits into two lines, e.g. ">= 5 ^ <=
								// 10" on [size] gives "[size] >= 5 and" and then "[size] <= 10".
								if ((n = value.indexOf('^')) > -1)
								{
									// Range transformed for e2gRuleEngine
									String min = value.substring(0, n).trim();
									String max = value.substring(n + 1).trim();
									value = max;
									pOutput.append("[" +
										((RuleRow)rows.elementAt(r)).label + "]" +
										startValue + min + andText + lineSeparator);
								}
							}
							else
								if ("=<>!:".indexOf(value.substring(0, 1)) > -1)
									startValue = " ";
								else
									startValue = " = ";
							// YesNo values without an operator get " = ", e.g. "[done] = true";
							// operator values follow a single blank.
							pOutput.append("[" +
								((RuleRow)rows.elementAt(r)).label + "]" + startValue + value);
						}
						else
							pOutput.append("[" + ((RuleRow)rows.elementAt(r)).label + "]" +
								comparison + "\"" + value + "\"");
						andCount++;
					}
				} // for 2, rows of conditions
				// With KB combining on, a one-condition rule absorbs later one-condition rules
				// that have the same actions and a different condition, joined by " or"; Numeric
				// conditions are not merged.
				if (andCount == 1 && combineKbCheck.isSelected())
					// match rows going right
					for (int c1 = col + 1; c1 < ruleColumnCount; c1++)
					{
						if (pairedWith[c1] > -1)
							continue;
						int c2 = columnTable.convertColumnIndexToModel(c1);
						// Result 2 means actions equal and conditions different, and the later
						// rule must also have exactly one condition filled.
						if (compareColumns(j, c2, combiner) == 2 &&
							countFilledCells(c2) == 1)
							// match single condition
							for (int k = 2; k < conditionCount + 2; k++)
								// find nonmatching condition
							{
								String s = ((RuleRow)rows.elementAt(k)).
									cells.elementAt(c2).toString();
								if (s.equals(" -     "))
									continue;
								String comparison = (((RuleRow)rows.elementAt(k)).maxVals > 1) ?
									" : " : " = ";
								if (((RuleRow)rows.elementAt(k)).promptType != 6)
								{
									// the single condition of the matching rule is or'd
									pOutput.append(orText + lineSeparator);
									if (((RuleRow)rows.elementAt(k)).promptType == 1)
										pOutput.append("[" + ((RuleRow)rows.elementAt(k)).label + "]" +
											comparison + s);
									else
										pOutput.append("[" + ((RuleRow)rows.elementAt(k)).label + "]" +
											comparison + "\"" + s + "\"");
									pairedWith[c1] = col;
								}
								break;
							}
					} // for combined conditions
				// Conditions end with a line break, then the Then part lists the actions.
				pOutput.append(lineSeparator);
				int actionCount = 0;
				pOutput.append(thenText);
				// Action rows begin after the ACTIONS divider at vector index conditionCount + 2.
				for (int k = conditionCount + 3; k < totalRowCount; k++)
				{
					String value =
						(String)((RuleRow)rows.elementAt(k)).cells.elementAt(j);
					// The last five characters of an action cell are its suffix, written trimmed
					// after the value, e.g. "approve" plus a blank suffix gives [decision] =
					// "approve" with a trailing blank.
					String suffix = value.substring(value.length()-5).trim();
					if (!value.equals(" -     "))
					{
						value = value.substring(0, value.length()-5); // lose suffix
						if (actionCount > 0)
						{
							pOutput.append(andText);
							pOutput.append(lineSeparator);
						}
						int t = ((RuleRow)rows.elementAt(k)).promptType;
						if (t == 6 || t == 1)
							pOutput.append("[" + ((RuleRow)rows.elementAt(k)).label +
								"]" + " = " + value + " " + suffix);
						else
							pOutput.append("[" + ((RuleRow)rows.elementAt(k)).label +
								"]" + " = \"" + value + "\" " + suffix);
						actionCount++;
					}
				} // for 3, rows of actions
				// Later rules whose conditions equal this one's (result 1 or 3) have their actions
				// appended here and are then marked as merged.
				if (combineKbCheck.isSelected())
					// match rows going right
					for (int cA1 = col + 1; cA1 < ruleColumnCount; cA1++)
					{
						if (pairedWith[cA1] > -1)
							continue;
						int cA2 = columnTable.convertColumnIndexToModel(cA1);
						int n1 = compareColumns(j, cA2, combiner);
						if (n1 == 1 || n1 == 3)
						{
							for (int k = conditionCount + 3; k < totalRowCount; k++)
							{
								String value = (String)((RuleRow)rows.elementAt(k)).
									cells.elementAt(cA2);
								String suffix = value.substring(value.length()-5).trim();
								if (!value.equals(" -     "))
								{
									value = value.substring(0, value.length()-5); // lose suffix
									pOutput.append(andText);
									pOutput.append(lineSeparator);
									int t = ((RuleRow)rows.elementAt(k)).promptType;
									if (t == 6 || t == 1)
										pOutput.append("[" + ((RuleRow)rows.elementAt(k)).label +
											"]" + " = " + value + " " + suffix);
									else
										pOutput.append("[" + ((RuleRow)rows.elementAt(k)).label +
											"]" + " = \"" + value + "\" " + suffix);
								}
							}
							pairedWith[cA1] = col;
						}
					} // for combined actions
				// A blank line separates rules.
				pOutput.append(lineSeparator + lineSeparator);
			} // if not pairedWith
		} // for 1, rules
		// One PROMPT block per condition with a prompt type. The allowCF field holds the Allow CF
		// Input setting and adds " CF". YesNo lists no choices and Numeric writes low and high.
		// Other types list every value that does not start with an operator.
		for (int row = 2; row < conditionCount + 2; row++)
		{
			int type = ((RuleRow)rows.elementAt(row)).promptType;
			if (type > 0)
			{	// there is a prompt type (which is not empty)
				String cfText = ((RuleRow)rows.elementAt(row)).allowCF ? " CF" : "";
				pOutput.append(promptText + "[" +
					((RuleRow)rows.elementAt(row)).label + "] " +
					promptTypeNames[type] + cfText + lineSeparator);
				pOutput.append("\"" +
					((RuleRow)rows.elementAt(row)).prompt + "\"" + lineSeparator);
				// YesNo prompts list no choices, and values beginning with an operator are left
				// out of choice lists.
				if (type != 1) {
					if (type == 6) {
						pOutput.append("\"" +
							((RuleRow)rows.elementAt(row)).low + "\"" + lineSeparator);
						pOutput.append("\"" +
							((RuleRow)rows.elementAt(row)).high + "\"" + lineSeparator);
					} else {
						for (int i = 0; i < ((RuleRow)rows.elementAt(row)).options.size();
							i++) {
							String value =
								(String)((RuleRow)rows.elementAt(row)).options.elementAt(i);
							if ("=<>!:".indexOf(value.substring(0, 1)) == -1)
								pOutput.append("\"" + value + "\"" + lineSeparator);
						}
					}	// choices other than true/false or Num
				}
					// Each PROMPT block ends with a blank line.
					pOutput.append(lineSeparator);
			}
		}
		// MAXVALS lines are written only for rows allowing more than one value; a mirrored pair
		// writes just the condition's line.
		int sectionWritten = 0;
		for (int row = 2; row < totalRowCount; row++) {
			if (row != conditionCount + 2 &&
				((RuleRow)rows.elementAt(row)).maxVals > 1) {
				sectionWritten = 1;
				findRowByName(((RuleRow)rows.elementAt(row)).label, indexes);
				// An action is written only when no condition shares its name (indexes[0] is 0),
				// so a shared setting appears once.
				if (row < conditionCount + 2 || row > conditionCount + 2 &&
					indexes[0] == 0) {
					pOutput.append(maxvalsText + "[" +
						((RuleRow)rows.elementAt(row)).label + "] " +
						((RuleRow)rows.elementAt(row)).maxVals + lineSeparator);
				} // not a control row
			} // if multiple values are allowed
		} // for 4, MAXVALS loop
		if (sectionWritten != 0)
			pOutput.append(lineSeparator); // MAXVALS exist:  separate next section
		sectionWritten = 0;
		// DEFAULT lines follow the same condition-first rule; YesNo and Numeric values stay
		// unquoted.
		for (int row = 2; row < totalRowCount; row++) {
			if (row != conditionCount + 2)
			{
				String value = ((RuleRow)rows.elementAt(row)).defaultValue.trim();
				if (value.length() > 0) {
					int defaultCFIndex = ((RuleRow)rows.elementAt(row)).defaultCFIndex;
					// defaultCFIndex 0 stands for CF 100 and writes no "@". Index 2 writes " @ 90",
					// keeping the blank stored in cfValues.
					String cfText = (defaultCFIndex == 0) ? "" : " @" + cfValues[defaultCFIndex];
					sectionWritten = 1;
					findRowByName(((RuleRow)rows.elementAt(row)).label, indexes);
					if (row < conditionCount + 2 || row > conditionCount + 2 &&
						indexes[0] == 0) {
						int t = ((RuleRow)rows.elementAt(row)).promptType;
						if (t == 6 || t == 1) {
							pOutput.append(defaultText + "[" +
								((RuleRow)rows.elementAt(row)).label + "] = " +
								value + cfText + lineSeparator);
						} else {
							pOutput.append(defaultText + "[" +
								((RuleRow)rows.elementAt(row)).label + "] = \"" +
								value + "\"" + cfText + lineSeparator);
						}	// not t/f or numeric condition
					}	// not a control row
				}	// if defaults being added
			}
		}	// for 5, DEFAULT output
		if (sectionWritten != 0) {
			pOutput.append(lineSeparator); // DEFAULTS exist, separate next section
		}
		sectionWritten = 0;
		// GOAL lines are written for rows whose goal flag is set, again once per name pair.
		for (int row = 2; row < totalRowCount; row++) {
			if (row != conditionCount + 2) {
				if (((RuleRow)rows.elementAt(row)).goal) {
					sectionWritten = 1;
					findRowByName(((RuleRow)rows.elementAt(row)).label, indexes);
					if (row < conditionCount + 2 || row > conditionCount + 2 &&
						indexes[0] == 0)
						pOutput.append(goalText + "[" +
							((RuleRow)rows.elementAt(row)).label + "]" + lineSeparator);
				}
			}
		}
		if (sectionWritten != 0) {
			// GOALS exist:  separate next section
			pOutput.append(lineSeparator);
		}
		// MINCF takes the selected cfValues item with its padding blank trimmed, e.g. " 80"
		// becomes "MINCF 80".
		pOutput.append("MINCF " + ((String)minCFCombo.getSelectedItem()).trim() + lineSeparator);
		if (translationCheck.isSelected())
		{
			File transFile = null;
			BufferedReader fileIn = null;
			pOutput.append(lineSeparator);
			String translationName = translationField.getText().trim();
			// An empty name writes a REM note and nothing is read; a read error is reported and
			// the text built so far is kept.
			if (translationName.length() > 0)
			{
				try
				{
					// The field text names the file in translationDirectory. The table is read as
					// UTF-16.
					transFile = new File(translationDirectory, translationName);
					fileIn = new BufferedReader(new InputStreamReader(
						new FileInputStream(transFile), "UTF-16"));
					// A REM line names the table, then its lines are copied as they are.
					pOutput.append(remText + "Translation table: " +
						translationName + lineSeparator);
					boolean atEof = false;
					while (!atEof)
					{
						String s = fileIn.readLine();
						if (s == null)
						{
							atEof = true;
						}
						else
						{
							pOutput.append(s + lineSeparator);
						}
					}
					fileIn.close();
				}
				catch (IOException e1)
				{
					JOptionPane.showMessageDialog(this, e1.getMessage(),
						"Input/output error", JOptionPane.ERROR_MESSAGE);
				}
				catch (Exception e1)
				{
					JOptionPane.showMessageDialog(this, e1.getMessage(),
						"Input/output error", JOptionPane.ERROR_MESSAGE);
				}
			}
			else
				pOutput.append(remText + "Translation table not found: " +
					translationName + lineSeparator);
		}
	} // end of buildoutput


/**
*	Method to count filled cells in column.
* @param pColumn column being counted
*/
	private int countFilledCells(int pColumn)
	{
		// Counts the non-empty condition cells of a model column; actions are not counted.
		int count = 0;
		for (int row = 2; row < conditionCount + 2; row++)
			if (!((RuleRow)rows.elementAt(row)).cells.
				elementAt(pColumn).equals(" -     "))
				count++;
		return count;
	} // end of countFilledCells


/**
*	Method to determine if a column is used or not.
* @param pColumn column being examined
* @return true if column is used, false otherwise
*/
	final boolean isColumnUsed(int pColumn)
	{
		// The ACTIONS divider is skipped, and a rule counts as used only when it has both a
		// condition and an action entry.
		boolean conditions = false, actions = false;
		for (int row = 2; row < totalRowCount; row++)
		{
			String s = ((RuleRow)rows.elementAt(row)).cells.elementAt(pColumn).toString();
			if (!s.equals(" -     "))
				if (row < conditionCount + 2)
					conditions = true;
				else
				if (row > conditionCount + 2)
					actions = true;
		}
		if (conditions && actions)
			return true;
		return false;
	}


/**
* Method to compare decision table columns.
* @param pColumn1 first column to compare
* @param pColumn2 second column to compare
* @param pIndexes array for the single mismatched condition row, else 0
* @return 1 if the conditions match, plus 2 if the actions match
*/
	private int compareColumns(int pColumn1, int pColumn2, int[] pIndexes)
	{
		// Walks the condition rows, then the action rows, of two model columns; rows empty in both
		// are ignored.
		boolean conditionMatch = true, singleMisMatch = true;
		boolean actionMatch = true;
		int mismatchCount = 0;
		for (int row = 2; row < conditionCount + 2; row++)
		{
			String s1 = (String)((RuleRow)rows.elementAt(row)).cells.elementAt(pColumn1);
			String s2 = (String)((RuleRow)rows.elementAt(row)).cells.elementAt(pColumn2);
			if (s1.equals(" -     ") && s2.equals(" -     "))
				continue;
			// A condition filled in one rule and empty in the other stops the condition check: no
			// match and no single mismatch.
			if (s1.equals(" -     ") || s2.equals(" -     "))
			{	// Condition not used in one column
				singleMisMatch = false;
				conditionMatch = false;
				break;
			}
			// Each differing condition records its vector row; e.g. (x, y) against (x, z) gives
			// one mismatch at the second row.
			if (!s1.equals(s2))
			{
				conditionMatch = false;
				pIndexes[0] = row;
				mismatchCount++;
			}
		}	// for row, conditions
		if (mismatchCount != 1)
			singleMisMatch = false;
		// Actions match only when every row is equal or empty in both; CF suffixes count, so "yes"
		// with different suffixes differs.
		for (int row = conditionCount + 3; row < totalRowCount; row++)
		{
			String s1 = (String)((RuleRow)rows.elementAt(row)).cells.elementAt(pColumn1);
			String s2 = (String)((RuleRow)rows.elementAt(row)).cells.elementAt(pColumn2);
			if (s1.equals(" -     ") && s2.equals(" -     "))
				continue;
			if (!s1.equals(s2))
			{
				actionMatch = false;
				break;
			}
		}
		// pIndexes[0] keeps a row only for exactly one differing condition and no one-sided
		// condition, so callers can test index > 0.
		if (mismatchCount != 1 || !singleMisMatch)
			pIndexes[0] = 0;
		return ((conditionMatch ? 1 : 0) + (actionMatch ? 2 : 0));
	}


/**
*	Method to respond to loss of focus event.
*	@param pFocusEvent triggering event
*/
	public void focusLost(FocusEvent pFocusEvent)
	{
		// Range fields save on focus loss, and a number that will not parse clears the field
		// without changing the stored limit; leaving editField posts its action event, so a typed
		// name is stored as if ENTER were pressed.
		Component comp = pFocusEvent.getComponent();
		if (comp == rangeMinField)
		{
			int row = columnTable.getSelectedRow();

			if (((RuleRow)rows.elementAt(row + 1)).promptType == 6)
			{
				try
				{
					((RuleRow)rows.elementAt(selectedRowIndex + 1)).low =
						Float.parseFloat(rangeMinField.getText().trim());
				}
				catch (NumberFormatException e)
				{
					rangeMinField.setText("");
				}
			}
		}
		else
		if (comp == rangeMaxField)
		{
			int row = columnTable.getSelectedRow();

			if (((RuleRow)rows.elementAt(row + 1)).promptType == 6)
			{
				try
				{
					((RuleRow)rows.elementAt(selectedRowIndex + 1)).high =
						Float.parseFloat(rangeMaxField.getText().trim());
				}
				catch (NumberFormatException e)
				{
					rangeMaxField.setText("");
				}
			}
		}
		else
		if (comp == editField)
			editField.postActionEvent();
	} // end of focusLost


/** Mandatory empty method for focusGained */
	public void focusGained(FocusEvent e)
	{
	}

/**
*	Method to update rule generation list of conditions available for use in rules.
*/
	private void updateRuleGenerationList()
	{
		Vector usedConditions = new Vector(5, 5);

		// Only conditions with a name and at least one value are listed, which keeps each factor
		// in generateRules at 1 or more.
		for (int i = 2; i < conditionCount + 2; i++)
		{	// include only named conditions with values
			String label = ((RuleRow)rows.elementAt(i)).label;
			int count = ((RuleRow)rows.elementAt(i)).options.size();
			if (label.length() > 0 && count > 0)
				usedConditions.addElement(label);
		}
		ruleGenerationList.setListData(usedConditions);
	} // end of updateRuleGenerationList


/**
*	Method for inserting columns.
* @param pColumn column being inserted
* @param pCopyBox set true if current column is to be copied
*/
	private void insertColumn(int pColumn, boolean pCopyBox)
	{
		// Rule numbers come from ruleCounter, not the position, so a new rule can be named "Rule
		// 7" in a table of five.
		ruleCounter++;
		for (int row = 0; row < totalRowCount; row++)
		{
			if (row == 0)
				((RuleRow)rows.elementAt(row)).cells.
					insertElementAt("Rule " + ruleCounter, pColumn);
			else
			{
				// Duplication copies every cell of the selected view column, row 1 description
				// included, through its model index.
				if (pCopyBox)
				{
					// get column: convert selected column to model index
					String value = (String)((RuleRow)rows.elementAt(row)).cells.
						elementAt(columnTable.getColumnModel().getColumn
						(columnTable.getSelectedColumn()).getModelIndex());
					((RuleRow)rows.elementAt(row)).cells.insertElementAt(value, pColumn);
				}
				else
				if (row == 1)
					((RuleRow)rows.elementAt(row)).cells.insertElementAt("", pColumn);
				else
					((RuleRow)rows.elementAt(row)).cells.insertElementAt(" -     ", pColumn);
			}
		}
	} // end of insertColumn


/**
*	Method to delete rule columns.
* @param pColumn column being deleted
*/
	final void deleteColumn(int pColumn)
	{
		int index;

		// The last rule is never removed; its description and divider cells are emptied and every
		// other cell except the name is reset.
		if (ruleColumnCount == 1)
		{		// can't delete last column
			for (int row = 1; row < totalRowCount; row++)
			{
				String value = " -     ";

				if (row < 2 || row == conditionCount + 2)
					value = "";
				((RuleRow)rows.elementAt(row)).cells.set(0, value);
			}
			columnTable.setColumnSelectionInterval(0, 0);
			return;
		}
		// pColumn is a view index; its model index decides which cell is removed from every row.
		TableColumn tc = columnTable.getColumnModel().getColumn(pColumn);

		index = tc.getModelIndex();
		columnTable.removeColumn(tc);
		for (int row = 0; row < totalRowCount; row++)
			((RuleRow)rows.elementAt(row)).cells.removeElementAt(index);
		// Remaining view columns that pointed past the removed cell shift down by one, e.g.
		// deleting model 2 of 5 turns model indexes 3 and 4 into 2 and 3.
		Enumeration enumeration = columnTable.getColumnModel().getColumns();
		while (enumeration.hasMoreElements())
		{
			TableColumn tc1 = (TableColumn)enumeration.nextElement();
			if (tc1.getModelIndex() >= index)
				tc1.setModelIndex(tc1.getModelIndex() - 1);
		}
		ruleColumnCount--;
	} // end of deleteColumn


/**
* Method to query saving the open file.
*	@param pQuery query string
*	@return NO_OPTION if not saved, CANCEL_OPTION if canceled, else the save result
*/
	public final int confirmSave(String pQuery)
	{
		// A dialog closed without a choice returns CLOSED_OPTION (-1), which is neither YES nor NO
		// and is returned as it is.
		int answer = JOptionPane.showConfirmDialog(null, pQuery, "File save option",
			JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.NO_OPTION)
			return answer;
		// saveDecisionTable returns a JFileChooser code. APPROVE_OPTION is 0, the same as
		// YES_OPTION, and CANCEL_OPTION is 1, the same as NO_OPTION. The test below turns a
		// cancelled file chooser or a failed write into CANCEL_OPTION, so the caller stops
		// instead of discarding the table.
		if (answer == JOptionPane.YES_OPTION)
			answer = saveDecisionTable();
		// if saving was canceled, convert return code
		if (answer == JOptionPane.NO_OPTION)
			return JOptionPane.CANCEL_OPTION;
		return answer;
	}


/**
*	Method to save a decision table.
* @return the file chooser result, CANCEL_OPTION if writing failed
*/
	private int saveDecisionTable()
	{
		JFileChooser chooser = null;
		if (tableDirectory == null)
			chooser = new JFileChooser(".");
		else
			chooser = new JFileChooser(tableDirectory);

		FileNameExtensionFilter filter = new FileNameExtensionFilter("Decision tables (*.kbt)",
			"kbt");
		chooser.addChoosableFileFilter(filter);
		chooser.setAcceptAllFileFilterUsed(false);
		int returnVal = chooser.showDialog(null, "Save decision table");
		String ext = "";
		// A name without a .kbt extension reopens the chooser until one is given or the dialog is
		// cancelled.
		while (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File chooserFile = chooser.getSelectedFile();
			String name = chooserFile.getName();
			int i = name.lastIndexOf('.');
			if (i > 0 && i < name.length() - 1)
				ext = name.substring(i + 1).toLowerCase();
			if (!ext.equals("kbt"))
			{
				returnVal = chooser.showDialog(null, "Save decision table");
				continue;
			}

			try
			{
				// The table file is UTF-16 text, one value per line, read back field by field by
				// loadDecisionTable in this order.
				BufferedWriter out = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(chooserFile), "UTF-16"));
				tableDirectory = chooser.getCurrentDirectory();
				// write version, option settings, then condition and action counts
				out.write("v1.01");
				out.write(lineSeparator);
				out.write(removeUnusedCheck.isSelected() ? 'Y' : 'N');
				out.write(lineSeparator);
				out.write(eliminateRedundantCheck.isSelected() ? 'Y' : 'N');
				out.write(lineSeparator);
				out.write(eliminateIrrelevantCheck.isSelected() ? 'Y' : 'N');
				out.write(lineSeparator);
				out.write(combineActionsCheck.isSelected() ? 'Y' : 'N');
				out.write(lineSeparator);
				out.write(contradictionCheck.isSelected() ? 'Y' : 'N');
				out.write(lineSeparator);
				out.write(unicodeCheck.isSelected() ? 'Y' : 'N');
				out.write(lineSeparator);
				out.write(combineKbCheck.isSelected() ? 'Y' : 'N');
				out.write(lineSeparator);
				out.write(translationCheck.isSelected() ? 'Y' : 'N');
				out.write(lineSeparator);
				out.write(tooltipsCheck.isSelected() ? 'Y' : 'N');
				out.write(lineSeparator);
				out.write(autoExpandCheck.isSelected() ? 'Y' : 'N');
				out.write(lineSeparator);
				// A missing translation folder is written as one blank so the line is never empty.
				out.write(translationDirectory == null ? " " : translationDirectory.toString());
				out.write(lineSeparator);
				out.write(translationField.getText().trim());
				out.write(lineSeparator);
				// MINCF is stored as its combo index, not its text.
				out.write(minCFCombo.getSelectedIndex() + lineSeparator);
				// Counts use five digits, e.g. 12 is written as "00012", and each is on its own
				// line through padNumber.
				out.write(padNumber(5, conditionCount));
				out.write(padNumber(5, actionCount));
				out.write(padNumber(5, ruleColumnCount));
				// Widths come from the view columns, matching the view-ordered cells written
				// below.
				for (int i1 = 0; i1 < ruleColumnCount; i1++)
				{ // write current column widths from view
					out.write(padNumber(4,
						columnTable.getColumnModel().getColumn(i1).getWidth()));
				}
				RuleRow rule;
				for (int row = 0; row < totalRowCount; row++)
				{
					rule = (RuleRow)rows.elementAt(row);
					out.write(rule.label);
					out.write(lineSeparator);
					// promptType and dataType get one digit, defaultCFIndex and maxVals two, and
					// option counts three (up to 999).
					out.write(padNumber(1, rule.promptType));
					out.write(padNumber(1, rule.dataType));
					out.write("" + rule.low);
					out.write(lineSeparator);
					out.write("" + rule.high);
					out.write(lineSeparator);
					out.write(rule.allowCF ? 'Y' : 'N');
					out.write(lineSeparator);
					out.write(rule.goal ? 'Y' : 'N');
					out.write(lineSeparator);
					out.write(rule.prompt);
					out.write(lineSeparator);
					out.write(rule.defaultValue);
					out.write(lineSeparator);
					out.write(padNumber(2, rule.defaultCFIndex));
					out.write(padNumber(2, rule.maxVals)); // MAXVALS for condition
					// Cells are written in view order, so reloading makes the current view order
					// the new data order.
					for (int col = 0; col < ruleColumnCount; col++)
					{
						int realCol = columnTable.convertColumnIndexToModel(col);
						out.write((String)rule.cells.elementAt(realCol));
						out.write(lineSeparator);
					}
					out.write(padNumber(3, rule.options.size()));
					for (int i1 = 0; i1 < rule.options.size(); i1++)
					{
						out.write((String)rule.options.elementAt(i1));
						out.write(lineSeparator);
					}
				}
				out.close();
				modified = false;
			}
			catch (IOException e1)
			{
				JOptionPane.showMessageDialog(this, e1.getMessage(), "Input/output error",
					JOptionPane.ERROR_MESSAGE);
				// A failed write turns the result into CANCEL_OPTION so callers do not discard the
				// table.
				returnVal = JFileChooser.CANCEL_OPTION;
			}
			catch (Exception e1)
			{
				JOptionPane.showMessageDialog(this, e1.getMessage(), "Input/output error",
					JOptionPane.ERROR_MESSAGE);
				returnVal = JFileChooser.CANCEL_OPTION;
			}
			return returnVal;
		}	// if open file chosen
		return returnVal;
	}	// end of saveDecisionTable


/**
*	Method to pad a passed number by a specified width and return in string.
*	@param pWidth left pad out to this width
*	@param pValue the value added to string
*/
	private static String padNumber(int pWidth, int pValue)
	{
		// Keeps the last pWidth characters of ten zeros and the number, then adds a line
		// separator; e.g. padNumber(3, 7) gives "007", and a wider number loses its leading
		// digits, e.g. padNumber(2, 123) gives "23".
		String s = "0000000000" + pValue;
		int n = s.length();
		s = s.substring(n - pWidth) + lineSeparator;
		return s;
	}

/**
*	Method to save the decision table in comma separated values format.
*/
	private void saveCsv()
	{
		StringBuffer sb = new StringBuffer(300);
		JFileChooser chooser = null;
		if (csvDirectory == null)
			chooser = new JFileChooser(".");
		else
			chooser = new JFileChooser(csvDirectory);

		FileNameExtensionFilter filter = new FileNameExtensionFilter(
			"Comma separated values (*.csv)", "csv");
		chooser.addChoosableFileFilter(filter);
		chooser.setAcceptAllFileFilterUsed(false);
		int returnVal = chooser.showDialog(null, "Save decision table");
		String ext = "";
		// As with the table save, only a .csv name ends the loop.
		while (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File chooserFile = chooser.getSelectedFile();
			String name = chooserFile.getName();
			int i = name.lastIndexOf('.');
			if (i > 0 && i < name.length() - 1)
				ext = name.substring(i + 1).toLowerCase();
			if (!ext.equals("csv"))
			{
				returnVal = chooser.showDialog(null, "Save decision table");
				continue;
			}

			try
			{
				// The CSV encoding follows the Unicode option: UTF-16 when checked, otherwise
				// US-ASCII.
				BufferedWriter out = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(chooserFile),
					unicodeCheck.isSelected() ? "UTF-16" : "US-ASCII"));
				csvDirectory = chooser.getCurrentDirectory();
				for (int row = 0; row < totalRowCount; row++) {
					sb.setLength(0);
					sb.append(((RuleRow)rows.elementAt(row)).label);
					// Quotes inside a field are doubled, e.g. say "hi" becomes "say ""hi""" once
					// the field is quoted.
					for (int i1 = 0; i1 < sb.length(); i1++) {
						if (sb.charAt(i1) == '"') {
							sb.insert(i1+1, '"');
							i1++;
						}
					}
					out.write("\"" + sb + "\",");
					// Cells follow in view order, separated by commas, with the line separator
					// after the last rule.
					for (int col = 0; col < ruleColumnCount; col++) {
						int realCol = columnTable.convertColumnIndexToModel(col);
						sb.setLength(0);
						sb.append(((RuleRow)rows.elementAt(row)).cells.
							elementAt(realCol));
						for (int i1 = 0; i1 < sb.length(); i1++) {
							if (sb.charAt(i1) == '"') {
								sb.insert(i1+1, '"');
								i1++;
							}
						}
						out.write("\"" + sb + "\"");
						if (col == ruleColumnCount -1){
							out.write(lineSeparator);
						}
						else{
							out.write(",");
						}
					}
				}
				out.close();
			}
			catch (IOException e)
			{
				JOptionPane.showMessageDialog(this, e.getMessage(),
					"Input/output error", JOptionPane.ERROR_MESSAGE);
			}
			catch (Exception e)
			{
				JOptionPane.showMessageDialog(this, e.getMessage(),
					"Input/output error", JOptionPane.ERROR_MESSAGE);
			}
			return;
		} // while chooser selected
	} // end of saveCsv


/**
*	Method to load previously saved decision table data from file.
*/
	private void loadDecisionTable()
	{
		int i, n;
		JFileChooser chooser = null;
		if (tableDirectory == null)
			chooser = new JFileChooser(".");
		else
			chooser = new JFileChooser(tableDirectory);

		FileNameExtensionFilter filter = new FileNameExtensionFilter
			("Decision tables (*.kbt)", "kbt");
		chooser.addChoosableFileFilter(filter);
		chooser.setAcceptAllFileFilterUsed(false);
		int returnVal = chooser.showDialog(null, "Load decision table");
		String ext = "";
		File chooserFile = null;
		// Cancel ends the load; other results, or a name not ending in .kbt, show the chooser
		// again.
		while (true)
		{
			if (returnVal == JFileChooser.CANCEL_OPTION)
				return;
			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				chooserFile = chooser.getSelectedFile();
				String name = chooserFile.getName();
				i = name.lastIndexOf('.');
				if (i > 0 && i < name.length() - 1)
					ext = name.substring(i + 1).toLowerCase();
				if (ext.equals("kbt"))
					break;
			}
			returnVal = chooser.showDialog(null,	"Load decision table");
		}

		// The file is read as UTF-16, matching saveDecisionTable, and try-with-resources closes it
		// on any exception.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(chooserFile), "UTF-16")))
		{
			tableDirectory = chooser.getCurrentDirectory();
			String s, version, tempStr;

			// stop reading at a premature end of file
			readTable:
			{
				// A missing line ends the labelled block early, so later fields stay as they were.
				if ((version = in.readLine()) == null)
					break readTable;
				if ((tempStr = in.readLine()) != null)
					removeUnusedCheck.setSelected(tempStr.equals("Y"));
				else
					break readTable;
				if ((tempStr = in.readLine()) != null)
					eliminateRedundantCheck.setSelected(tempStr.equals("Y"));
				else
					break readTable;
				if ((tempStr = in.readLine()) != null)
					eliminateIrrelevantCheck.setSelected(tempStr.equals("Y"));
				else
					break readTable;
				if ((tempStr = in.readLine()) != null)
					combineActionsCheck.setSelected(tempStr.equals("Y"));
				else
					break readTable;
				if ((tempStr = in.readLine()) != null)
					contradictionCheck.setSelected(tempStr.equals("Y"));
				else
					break readTable;
				if ((tempStr = in.readLine()) != null)
					unicodeCheck.setSelected(tempStr.equals("Y"));
				else
					break readTable;

				if ((tempStr = in.readLine()) != null)
					combineKbCheck.setSelected(tempStr.equals("Y"));
				else
					break readTable;

				if ((tempStr = in.readLine()) != null)
				{
					translationCheck.setSelected(tempStr.equals("Y"));
					if (translationCheck.isSelected())
					{
						translationField.setEnabled(true);
						browseButton.setEnabled(true);
					}
				}
				else
					break readTable;
				if ((tempStr = in.readLine()) != null)
					tooltipsCheck.setSelected(tempStr.equals("Y"));
				else
					break readTable;

				if ((tempStr = in.readLine()) != null)
					autoExpandCheck.setSelected(tempStr.equals("Y"));
				else
					break readTable;

				// The folder is taken as written, so a saved single blank becomes a File named "
				// ".
				if ((tempStr = in.readLine()) != null)
					translationDirectory = new File(tempStr);
				else
					break readTable;
				if ((tempStr = in.readLine()) != null)
					translationField.setText(tempStr);
				else
					break readTable;
				if ((tempStr = in.readLine()) != null)
					minCFCombo.setSelectedIndex(Integer.parseInt(tempStr));
				else
					break readTable;
				if ((tempStr = in.readLine()) != null)
					conditionCount = Integer.parseInt(tempStr);
				else
					break readTable;
				if ((tempStr = in.readLine()) != null)
					actionCount = Integer.parseInt(tempStr);
				else
					break readTable;
				if ((tempStr = in.readLine()) != null)
				{
					ruleColumnCount = Integer.parseInt(tempStr);
					ruleCounter = ruleColumnCount;
				}
				else
					break readTable;
				// clear current decision table data
				i = totalRowCount - 1;
				// All rows are removed from the end down before initRows rebuilds them at the
				// loaded counts.
				while (i >= 0)
					rows.removeElementAt(i--);
				initRows(conditionCount, actionCount, ruleColumnCount);
				// View columns are removed from the last one down, then one is added per saved
				// width with model index 0, 1, 2 and so on, so the view matches the data order.
				i = columnTable.getColumnModel().getColumnCount();
				while (i > 0)
					columnTable.removeColumn(columnTable.getColumnModel().getColumn(--i));
				i = 0;
				while (i < ruleColumnCount)
				{
					if ((tempStr = in.readLine()) != null)
					{
						n = Integer.parseInt(tempStr);
						columnTable.addColumn(new TableColumn(i++, n));
					}
					else
						break;
				}
				i = 0;
				// Each row reads, in order: label, prompt type, data type, low, high, allowCF,
				// goal, prompt, default value, default CF index, MAXVALS, its cells and its
				// options.
				while ((i < totalRowCount) && ((s = in.readLine()) != null))
				{
					((RuleRow)rows.elementAt(i)).label = s;
					if ((s = in.readLine()) != null)
						((RuleRow)rows.elementAt(i)).promptType = Integer.parseInt(s);
					else
						break;
					if ((s = in.readLine()) != null)
						((RuleRow)rows.elementAt(i)).dataType = Integer.parseInt(s);
					else
						break;
					if ((s = in.readLine()) != null)
						((RuleRow)rows.elementAt(i)).low = Float.parseFloat(s);
					else
						break;
					if ((s = in.readLine()) != null)
						((RuleRow)rows.elementAt(i)).high = Float.parseFloat(s);
					else
						break;
					if ((s = in.readLine()) != null)
					{
						((RuleRow)rows.elementAt(i)).allowCF = s.equals("Y");
					}
					else
						break;
					if ((s = in.readLine()) != null)
					{
						((RuleRow)rows.elementAt(i)).goal = s.equals("Y");
					}
					else
						break;
					if ((s = in.readLine()) != null)
						((RuleRow)rows.elementAt(i)).prompt = s;
					else
						break;
					if ((s = in.readLine()) != null)
						((RuleRow)rows.elementAt(i)).defaultValue = s;
					else
						break;
					if ((s = in.readLine()) != null)
					{
						((RuleRow)rows.elementAt(i)).defaultCFIndex = Integer.parseInt(s);
					}
					else
						break;
					if ((s = in.readLine()) != null)
					{
						((RuleRow)rows.elementAt(i)).maxVals = Integer.parseInt(s);
					}
					else
						break;
					// Read cells, one per line
					int j1 = 0;
					while (j1 < ruleColumnCount)
					{
						if ((s = in.readLine()) != null)
						{
							// Row 0's saved names are read and skipped, keeping the "Rule 1" to
							// "Rule n" names from initRows.
							if (i > 0)
								((RuleRow)rows.elementAt(i)).cells.setElementAt(s, j1);
							j1++;
						}
						else
							break;
					}
					// An option count line precedes the options; they are appended to the empty
					// lists from initRows with their suffix blanks.
					if ((s = in.readLine()) != null)
						n = Integer.parseInt(s);
					else
						break;
					// Read options, one per line
					int j2 = 0;
					while (j2 < n)
					{
						if ((s = in.readLine()) != null)
							((RuleRow)rows.elementAt(i)).options.addElement(s);
						else
							break;
						j2++;
					}
					i++;
				} // while
				// Restores a valid selection for the current mode before refreshing the controls.
				if (rowMode)
					columnTable.setRowSelectionInterval(1, 1);
				else
					columnTable.setColumnSelectionInterval(0, 0);
				if (!rowMode)
					updateRuleGenerationList();
				refreshSelection(false);
				rowTable.updateUI();
				columnTable.updateUI();
			} // readTable
			in.close();
			// The title and the KB header show the file name without its folder.
			fileName = chooserFile.getName();
			setTitle("e2gRuleWriter: Decision Table Rule Generator for e2gRuleEngine (" +
				fileName + ")");
			modified = false;
		} // try
		catch (IOException e1)
		{
			JOptionPane.showMessageDialog(this, "IOException " +
			e1.getMessage(), "Input/output error", JOptionPane.ERROR_MESSAGE);
		}
		catch (NumberFormatException e)
		{
			JOptionPane.showMessageDialog(this, "NumberFormatException " +
				e.getMessage(), "Input/output error", JOptionPane.ERROR_MESSAGE);
		}
		catch (Exception e1)
		{
			JOptionPane.showMessageDialog(this, e1.getMessage(),
				"Input/output error", JOptionPane.ERROR_MESSAGE);
		}
	}	// end of loadDecisionTable


/**
*	Method to clear old data and start a new knowledge base.
*/
	private void newDecisionTable()
	{
		// Removes the old rows and replaces the vector, then rebuilds the default 5 by 3 table
		// with 5 rules.
		int i = totalRowCount - 1;
		while (i >= 0)
			rows.removeElementAt(i--);
		conditionCount = 5;
		actionCount = 3;
		ruleColumnCount = 5;
		rows = new Vector(conditionCount + ruleColumnCount + 3, 10);
		initRows(conditionCount, actionCount, ruleColumnCount);
		// All view columns are replaced by fresh ones of default width, so moved or widened
		// columns reset.
		i = columnTable.getColumnModel().getColumnCount();
		while (i > 0)
			columnTable.removeColumn(columnTable.getColumnModel().getColumn(--i));
		for (i = 0; i < ruleColumnCount; i++)
			columnTable.addColumn(new TableColumn(i, defaultColumnWidth));
		// The simplification, KB and translation options are reset; the tooltips and AutoExpand
		// options keep their state.
		removeUnusedCheck.setSelected(false);
		eliminateRedundantCheck.setSelected(false);
		eliminateIrrelevantCheck.setSelected(false);
		combineActionsCheck.setSelected(false);
		contradictionCheck.setSelected(false);
		combineKbCheck.setSelected(false);
		unicodeCheck.setSelected(false);
		translationCheck.setSelected(false);
		translationField.setEnabled(false);
		translationField.setText("");
		browseButton.setEnabled(false);
		if (rowMode)
			columnTable.setRowSelectionInterval(1,1);
		else
			columnTable.setColumnSelectionInterval(0,0);
		refreshSelection(false);
		rowTable.updateUI();
		columnTable.updateUI();
	} // end of newDecisionTable


/**
*	Method to find an condition or action row by name.
*	@param pName name to check against
*	@param pIndexes integer array containing find result
*/
	void findRowByName(String pName, int[] pIndexes)
	{
		// Both slots start at 0, so an empty or unknown name reports no row; slot 0 receives a
		// condition's table row and slot 1 an action's.
		pName = pName.trim();
		pIndexes[0] = 0;
		pIndexes[1] = 0;
		if (pName.length() == 0) {
			return;
		}
		// The divider is skipped, and with duplicate names the lowest-down match of each kind
		// wins.
		for (int row = 2; row < totalRowCount; row++) {
			if (row != conditionCount + 2 &&
				pName.equals(((RuleRow)rows.elementAt(row)).label)) {
				if (row < conditionCount + 2) {
					pIndexes[0] = row - 1; // table row number
				} else {
					pIndexes[1] = row - 1;
				}
			} // eliminated separator row
		}
	} // end of findRowByName

/**
*	Method to set tooltips for all checkboxes and text entry fields.
*	@param pOnFlag if true the set tooltips wherever they exist
*/
	void setTooltips(boolean pOnFlag)
	{
		String tooltip;

		// Prompt type tooltips come from promptTypeTips by index; passing false removes every
		// tooltip set here.
		for (int i = 0; i < promptTypeButtons.length; i++)
			if (pOnFlag)
				promptTypeButtons[i].setToolTipText(promptTypeTips[i]);
			else
				promptTypeButtons[i].setToolTipText(null);
		for (int i = 0; i < dataTypeButtons.length; i++)
			if (pOnFlag)
				dataTypeButtons[i].setToolTipText
					("Set data type for condition/action (only if there is no prompt)");
			else
				dataTypeButtons[i].setToolTipText(null);
		if (pOnFlag)
		{
			tooltip = "Type text, then press the ENTER key to store value";
			newValueField.setToolTipText(tooltip);
			editField.setToolTipText(tooltip);
			actionEditField.setToolTipText(tooltip);
			defaultValueField.setToolTipText(tooltip);
			promptField.setToolTipText(tooltip);
			tooltip = "Type min/max values for numeric entry, press ENTER";
			rangeMinField.setToolTipText(tooltip);
			rangeMaxField.setToolTipText(tooltip);
			saveCsvButton.setToolTipText
				("Comma Separated Values (CSV) format for spreadsheet import");
			goalCheck.setToolTipText("Condition/action is a GOAL in the knowledge base if checked");
			maxValsCombo.setToolTipText
				("MAXVALS for condition/action in knowledge base: number of values allowed");
			setDefaultButton.setToolTipText
				("Force value for this condition/action if not determined by prompt or rules");
			defaultLabel.setToolTipText
				("Force value for this condition/action if not determined by prompt or rules");
			ruleGenerationList.setToolTipText
				("Ctrl-click or shift-click to select multiple conditions for rule generation");
			allowCFCheck.setToolTipText
				("Include option to select Certainty Factor (CF) with display of prompt");
			browseButton.setToolTipText
				("Select translation table to incorporate in KB: MUST BE UTF-16!");
		}
		else
		{
			newValueField.setToolTipText(null);
			editField.setToolTipText(null);
			actionEditField.setToolTipText(null);
			defaultValueField.setToolTipText(null);
			promptField.setToolTipText(null);
			rangeMinField.setToolTipText(null);
			rangeMaxField.setToolTipText(null);
			saveCsvButton.setToolTipText(null);
			goalCheck.setToolTipText(null);
			maxValsCombo.setToolTipText(null);
			setDefaultButton.setToolTipText(null);
			defaultLabel.setToolTipText(null);
			ruleGenerationList.setToolTipText(null);
			allowCFCheck.setToolTipText(null);
			browseButton.setToolTipText(null);
		}
	} // end of setTooltips


/**
*	Static method to execute e2gRuleWriter.
* <p>The e2gRuleWriter has 2 parameters:  -M or -MM
*	<p>-M sizes for 1024 x 768 display, uses MetalLookAndFeel without CommandButton
*	highlight color changes
*	<p>-MM is the same as -M but also sets fonts
*	to Arial Unicode MS for Unicode display of MetalLookAndFeel
*	<p>Windows look and feel defaults to SystemLookAndFeel
*	@param pArgs parameters passed from the command line
*/
	public static void main(String pArgs[])
	{
		boolean plainLook = true;
		String param = "";

		try
		{
			// The option is case-insensitive, so "-m" works like "-M".
			if (pArgs.length > 0)
				param = pArgs[0].toUpperCase();
			// The Windows look is used only when it is the system look and neither -M nor -MM was
			// given; that is also the only case where plainLook stays true.
			if ((UIManager.getSystemLookAndFeelClassName().equals(
				"com.sun.java.swing.plaf.windows.WindowsLookAndFeel")) &&
				!param.equals("-M") && !param.equals("-MM"))
			{
				UIManager.setLookAndFeel(
					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			}
			else
			{
				// Any other case uses the cross-platform look, and -MM also sets Arial Unicode MS
				// fonts for the main component types.
				plainLook = false;
				UIManager.setLookAndFeel(
					UIManager.getCrossPlatformLookAndFeelClassName());
				if (param.equals("-MM"))
				{
					UIManager.put("Button.font",
						new Font("Arial Unicode MS", Font.BOLD, 12));
					UIManager.put("Label.font",
						new Font("Arial Unicode MS", Font.BOLD, 12));
					UIManager.put("CheckBox.font",
						new Font("Arial Unicode MS", Font.BOLD, 12));
					UIManager.put("RadioButton.font",
						new Font("Arial Unicode MS", Font.BOLD, 12));
					UIManager.put("ComboBox.font",
						new Font("Arial Unicode MS", Font.PLAIN, 12));
					UIManager.put("List.font",
						new Font("Arial Unicode MS", Font.BOLD, 12));
					UIManager.put("TitledBorder.font",
						new Font("Arial Unicode MS", Font.BOLD, 12));
					UIManager.put("TextField.font",
						new Font("Arial Unicode MS", Font.PLAIN, 12));
					UIManager.put("Table.font",
						new Font("Arial Unicode MS", Font.PLAIN, 12));
					UIManager.put("TableHeader.font",
						new Font("Arial Unicode MS", Font.PLAIN, 12));
					UIManager.put("ToolTip.font",
						new Font("Arial Unicode MS", Font.PLAIN, 12));
				}
			}
		}
		catch (Exception e)
		{
			// A look-and-feel failure ends the program without opening the window.
			return;
		}

		e2gRuleWriter decisionTable = new e2gRuleWriter(plainLook);
		// -M and -MM size the window for 1024 by 768 and any other start for 800 by 600.
		if (param.equals("-M") || param.equals("-MM"))
		{
			decisionTable.setPreferredSize(new Dimension(1024, 768));
			decisionTable.setMinimumSize(new Dimension(1024, 768));
		}
		else
		{
			decisionTable.setPreferredSize(new Dimension(800, 600));
			decisionTable.setMinimumSize(new Dimension(800, 600));
		}
		decisionTable.setVisible(true);
		decisionTable.setTitle("e2gRuleWriter: Decision Table Rule Generator for e2gRuleEngine");
	} // end of main


/**
*	Method to generate a rule for every combination of values of the selected conditions.
*	<p>Existing rules with a matching combination are moved next to the selected column.
*	@param pWriter the decision table frame
*/
	static void generateRules(e2gRuleWriter pWriter)
	{
		// values holds one entry per condition, the empty marker except for the selected
		// conditions, and is compared with whole columns.
		String[] values = new String[pWriter.conditionCount];
		String product = "";
		int ruleTotal = 1;
		boolean matched = false;
		Object[] selected = pWriter.ruleGenerationList.getSelectedValues();
		int count = selected.length;

		if (count == 0)
			return;
		int[] maxIndex = new int[count];
		int[] conditionRow = new int[count];
		int[] valueIndex = new int[count];
		for (int i = 0; i < count; i++)
			valueIndex[i] = 0;
		for (int i = 0; i < pWriter.conditionCount; i++)
			values[i] = " -     ";
		// Finds each selected condition's vector row and value count; the product gives the rule
		// total, e.g. 3 and 4 values show "3 x 4 = 12 rules will be generated".
		for (int i = 0; i < count; i++)
		{
			String name = (String)selected[i];
			int row;
			// Names come from ruleGenerationList, which lists only existing conditions with
			// values, so the search finds a row.
			for (row = 0; row < pWriter.conditionCount &&
				!name.equals(((RuleRow)pWriter.rows.elementAt(row + 2)).label); row++)
				;
			maxIndex[i] = ((RuleRow)pWriter.rows.elementAt(row + 2)).options.size() - 1;
			ruleTotal *= maxIndex[i] + 1;
			if (product.length() > 0)
				product = product + " x " + (maxIndex[i] + 1);
			else
				product = "" + (maxIndex[i] + 1);
			conditionRow[i] = row + 2;
		}
		String message = product + " = " + ruleTotal + " rules will be generated";
		// More than 500 combinations are refused with only a Cancel choice.
		if (ruleTotal > 500)
		{
			Object[] options = {"Cancel"};
			JOptionPane.showOptionDialog(null, message, "Too many rules, remove some conditions",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
			return;
		}
		if (JOptionPane.showConfirmDialog(null, message, "Rule generation option",
			JOptionPane.OK_CANCEL_OPTION) == JOptionPane.CANCEL_OPTION)
			return;
		int selectedColumn = pWriter.columnTable.getSelectedColumn();
		// insertAt is the view position for the next generated or found rule, so all of them end
		// up grouped from the selected column rightward.
		int insertAt = selectedColumn;
		int digit;
		// Each pass fills values for one combination, reuses a rule with exactly these conditions
		// if one exists, and otherwise creates one.
		do
		{
			for (int i = 0; i < count; i++)
				values[conditionRow[i] - 2] = (String)((RuleRow)pWriter.rows.
					elementAt(conditionRow[i])).options.elementAt(valueIndex[i]);
			// look for an existing rule with this combination
			int col = 0;
			// A rule matches only if every condition row equals values, so rules using other
			// conditions are not reused.
			while (col < pWriter.ruleColumnCount)
			{
				matched = true;
				int modelCol = pWriter.columnTable.convertColumnIndexToModel(col);
				for (int row = 2; row < pWriter.conditionCount + 2; row++)
					if (!values[row - 2].equals(((RuleRow)pWriter.rows.elementAt(row)).
						cells.elementAt(modelCol)))
					{
						matched = false;
						break;
					}
				if (!matched)
				{
					col++;
					continue;
				}
				// A found rule is moved to insertAt; the position then advances unless the rule
				// came from its left.
				if (col != insertAt)
					pWriter.columnTable.moveColumn(col, insertAt);
				if (col >= insertAt)
					insertAt++;
				break;
			}
			if (!matched)
			{
				// New rules are appended to the data, moved into view at insertAt, and filled with
				// the combination through their model index.
				pWriter.insertColumn(pWriter.ruleColumnCount, false);
				pWriter.columnTable.addColumn(new TableColumn(pWriter.ruleColumnCount,
					pWriter.defaultColumnWidth));
				pWriter.columnTable.moveColumn(pWriter.ruleColumnCount, insertAt);
				pWriter.columnTable.setColumnSelectionInterval(selectedColumn, selectedColumn);
				pWriter.ruleColumnCount++;
				int modelCol = pWriter.columnTable.convertColumnIndexToModel(insertAt);
				insertAt++;
				for (int i = 0; i < count; i++)
					((RuleRow)pWriter.rows.elementAt(conditionRow[i])).cells.set(modelCol,
						((RuleRow)pWriter.rows.elementAt(conditionRow[i])).options.
						elementAt(valueIndex[i]));
			}
			// step to the next combination of value indexes
			for (digit = count - 1; digit > -1; digit--)
			{
				// Counts like an odometer, last condition fastest: value counts (2, 3) give (0,0),
				// (0,1), (0,2), (1,0), (1,1), (1,2), and the loop stops when every index wraps to
				// 0.
				if (valueIndex[digit] < maxIndex[digit])
				{
					valueIndex[digit]++;
					break;
				}
				valueIndex[digit] = 0;
			}
		} while (digit != -1 || valueIndex[0] != 0);
		pWriter.modified = true;
	} // end of generateRules

/**
*	Method to simplify and error check the decision table and display a summary.
*	@param pWriter the decision table frame
*/
	static void simplifyTable(e2gRuleWriter pWriter)
	{
		StringBuffer sb = new StringBuffer(1000);
		int[] index = new int[1];

		// Simplifying changes the table in place, so unsaved work is offered for saving first;
		// cancelling stops here.
		if (pWriter.modified && pWriter.confirmSave("Save decision table before continuing?")
			== JOptionPane.CANCEL_OPTION)
			return;
		sb.append("** SUMMARY OF SIMPLIFICATION AND VALIDATION ACTIONS **" + lineSeparator +
			lineSeparator);
		// Unnamed rows with every cell empty are deleted, scanning upward so deletions do not
		// shift rows still to be scanned.
		if (pWriter.removeUnusedCheck.isSelected())
		{
			boolean firstNote = true;
			for (int row = pWriter.totalRowCount - 1; row > 1; row--)
			{
				boolean empty = true;
				if (row != pWriter.conditionCount + 2 &&
					((RuleRow)pWriter.rows.elementAt(row)).label.trim().length() == 0)
				{
					for (int col = 0; col < pWriter.ruleColumnCount; col++)
						if (!((RuleRow)pWriter.rows.elementAt(row)).cells.elementAt(col).
							equals(" -     "))
							empty = false;
					if (empty)
					{
						pWriter.deleteRow(row - 1);
						if (firstNote)
						{
							sb.append("UNUSED CONDITIONS/ACTIONS AND INCOMPLETE RULES (NO CONDITIONS OR NO ACTIONS)"
								+ lineSeparator);
							firstNote = false;
						}
						sb.append("Deleted unused condition/action row " + (row - 1) + lineSeparator);
					}
				}
			}
			// Rules without both a condition and an action are deleted, scanning model indexes
			// downward and converting each to its view index for deleteColumn.
			for (int col = pWriter.ruleColumnCount - 1; col > -1; col--)
			{
				if (!pWriter.isColumnUsed(col))
				{
					String name = (String)((RuleRow)pWriter.rows.elementAt(0)).cells.elementAt(col);
					pWriter.deleteColumn(pWriter.columnTable.convertColumnIndexToView(col));
					if (firstNote)
					{
						sb.append("UNUSED CONDITIONS/ACTIONS AND INCOMPLETE RULES (NO CONDITIONS OR NO ACTIONS)"
							+ lineSeparator);
						firstNote = false;
					}
					sb.append("Deleted unused " + name + lineSeparator);
				}
			}
			if (!firstNote)
			{
				pWriter.modified = true;
				sb.append(lineSeparator);
			}
		}
		// An irrelevant condition is one whose every value appears in rules that differ only in it
		// and share the same actions. It is emptied in all of them, and passes repeat until
		// nothing changes.
		if (pWriter.eliminateIrrelevantCheck.isSelected())
		{
			boolean firstNote = true;
			int[][] matches = new int[pWriter.ruleColumnCount][2];
			boolean changed;
			do
			{
				changed = false;
				int matchCount = 0;
				// A nonzero result with index > 0 means one differing condition with equal actions
				// (result 2).
				for (int col = 0; col < pWriter.ruleColumnCount - 1; col++)
				{
					// collect rules that differ from this one in a single condition
					for (int col2 = col + 1; col2 < pWriter.ruleColumnCount; col2++)
						if (pWriter.compareColumns(col, col2, index) != 0 && index[0] > 0)
						{
							matches[matchCount][0] = col2;
							matches[matchCount++][1] = index[0];
						}
					if (matchCount > 0)
					{
						int m = 0;
						// sort matches by mismatched row
						for (int i = 0; i < matchCount - 1; i++)
							for (int k = i + 1; k < matchCount; k++)
								if (matches[i][1] > matches[k][1])
									for (int p = 0; p < 2; p++)
									{
										int temp = matches[i][p];
										matches[i][p] = matches[k][p];
										matches[k][p] = temp;
									}
						// Only the mismatched row with the lowest vector index is examined for
						// this rule; others wait for a later pass.
						int row = matches[0][1];
						int size = ((RuleRow)pWriter.rows.elementAt(row)).options.size();
						boolean[] covered = new boolean[size];
						for (int i = 0; i < size; i++)
							covered[i] = false;
						// Marks the values used by this rule and by every matching rule on that
						// row; e.g. Color values red and blue, covered by two rules with equal
						// actions, are all covered.
						for (int i = 0; i < size; i++)
							if (((RuleRow)pWriter.rows.elementAt(row)).options.elementAt(i).
								equals(((RuleRow)pWriter.rows.elementAt(row)).cells.elementAt(col)))
								covered[i] = true;
						for (; m < matchCount && matches[m][1] == row; m++)
							for (int i = 0; i < size; i++)
								if (((RuleRow)pWriter.rows.elementAt(matches[m][1])).options.elementAt(i).
									equals(((RuleRow)pWriter.rows.elementAt(matches[m][1])).cells.
									elementAt(matches[m][0])))
									covered[i] = true;
						boolean allCovered = true;
						for (int i = 0; i < size; i++)
							if (!covered[i])
							{
								allCovered = false;
								break;
							}
						// Coverage found: the condition is emptied in this rule and in each
						// matching rule, and the rule names are logged.
						if (allCovered)
						{	// every value of the condition leads to the same actions
							if (firstNote)
							{
								sb.append("IRRELEVANT CONDITIONS" + lineSeparator);
								firstNote = false;
							}
							((RuleRow)pWriter.rows.elementAt(row)).cells.set(col, " -     ");
							if (firstNote)
							{
								sb.append("REDUNDANT RULES" + lineSeparator);
								firstNote = false;
							}
							sb.append("Removed irrelevant condition values for: " +
								((RuleRow)pWriter.rows.elementAt(row)).label + " from " +
								((RuleRow)pWriter.rows.elementAt(0)).cells.elementAt(col));
							for (int i = 0; i < matchCount; i++)
								if (matches[i][1] == row)
								{
									((RuleRow)pWriter.rows.elementAt(row)).cells.set(matches[i][0], " -     ");
									sb.append("," + ((RuleRow)pWriter.rows.elementAt(0)).cells.
										elementAt(matches[i][0]));
									changed = true;
								}
							sb.append(lineSeparator);
						}
					}
					matchCount = 0;
				}
				if (!firstNote)
				{
					if (changed)
						sb.append(lineSeparator);
					pWriter.modified = true;
				}
			} while (changed);
		}
		// Scans rules from the right and deletes any that equals an earlier rule in both
		// conditions and actions (result 3), keeping the leftmost copy.
		if (pWriter.eliminateRedundantCheck.isSelected())
		{
			boolean firstNote = true;
			for (int col = pWriter.ruleColumnCount - 1; col > 0; col--)
			{
				int col2 = col - 1;
				while (col2 > -1)
				{
					if (pWriter.compareColumns(col, col2, index) != 3)
					{
						col2--;
						continue;
					}
					String name = (String)((RuleRow)pWriter.rows.elementAt(0)).cells.elementAt(col);
					String name2 = (String)((RuleRow)pWriter.rows.elementAt(0)).cells.elementAt(col2);
					pWriter.deleteColumn(pWriter.columnTable.convertColumnIndexToView(col));
					if (firstNote)
					{
						sb.append("REDUNDANT RULES" + lineSeparator);
						firstNote = false;
					}
					sb.append("Duplicate rules: " + name + "/" + name2 + ". Deleted " + name +
						lineSeparator);
					break;
				}
			}
			if (!firstNote)
			{
				pWriter.modified = true;
				sb.append(lineSeparator);
			}
		}
		// Rules with equal conditions but different actions (result 1) are merged when no action
		// row holds two different values.
		if (pWriter.combineActionsCheck.isSelected())
		{
			boolean firstNote = true;
			for (int col = 0; col < pWriter.ruleColumnCount - 1; col++)
				for (int col2 = col + 1; col2 < pWriter.ruleColumnCount; col2++)
					if (pWriter.compareColumns(col, col2, index) == 1)
					{
						boolean compatible = true;
						for (int row = pWriter.conditionCount + 3; row < pWriter.totalRowCount; row++)
						{
							String s1 = (String)((RuleRow)pWriter.rows.elementAt(row)).cells.elementAt(col);
							String s2 = (String)((RuleRow)pWriter.rows.elementAt(row)).cells.elementAt(col2);
							if (!s1.equals(" -     ") && !s2.equals(" -     ") && !s1.equals(s2))
							{
								compatible = false;
								break;
							}
						}
						if (compatible)
						{
							// Only empty cells of the first rule are filled from the second, whose
							// column is then deleted.
							for (int row = pWriter.conditionCount + 3; row < pWriter.totalRowCount; row++)
							{
								String s1 = (String)((RuleRow)pWriter.rows.elementAt(row)).cells.elementAt(col);
								String s2 = (String)((RuleRow)pWriter.rows.elementAt(row)).cells.elementAt(col2);
								if ((!s1.equals(" -     ") || !s2.equals(" -     ")) && s1.equals(" -     "))
									((RuleRow)pWriter.rows.elementAt(row)).cells.set(col, s2);
							}
							if (firstNote)
							{
								sb.append("COMBINED DECISION TABLE RULE ACTIONS" + lineSeparator);
								firstNote = false;
							}
							sb.append("Combining:" +
								((RuleRow)pWriter.rows.elementAt(0)).cells.elementAt(col) + "," +
								((RuleRow)pWriter.rows.elementAt(0)).cells.elementAt(col2) + " Deleted " +
								((RuleRow)pWriter.rows.elementAt(0)).cells.elementAt(col2) + lineSeparator);
							pWriter.deleteColumn(pWriter.columnTable.convertColumnIndexToView(col2));
							// The next rule has moved into col2, so it is compared next.
							col2--;
						}
					}
			if (!firstNote)
			{
				sb.append(lineSeparator);
				pWriter.modified = true;
			}
		}
		// Reports, without changing the table, action rows where rules with equal conditions set
		// two different values.
		if (pWriter.contradictionCheck.isSelected())
		{
			boolean firstNote = true;
			for (int col = 0; col < pWriter.ruleColumnCount - 1; col++)
				for (int col2 = col + 1; col2 < pWriter.ruleColumnCount; col2++)
					if (pWriter.compareColumns(col, col2, index) == 1)
						for (int row = pWriter.conditionCount + 3; row < pWriter.totalRowCount; row++)
						{
							String s1 = (String)((RuleRow)pWriter.rows.elementAt(row)).cells.elementAt(col);
							String s2 = (String)((RuleRow)pWriter.rows.elementAt(row)).cells.elementAt(col2);
							if (!s1.equals(" -     ") && !s2.equals(" -     ") && !s1.equals(s2))
							{
								// With MAXVALS above 1 both values can hold, so it is only a
								// warning; with MAXVALS 1 it is reported as an error.
								if (((RuleRow)pWriter.rows.elementAt(row)).maxVals > 1)
								{
									if (firstNote)
									{
										sb.append("CONTRADICTORY OR POSSIBLY CONTRADICTORY RULE ACTIONS" +
											lineSeparator);
										firstNote = false;
									}
									sb.append("WARNING! Possibly contradictory actions " +
										((RuleRow)pWriter.rows.elementAt(0)).cells.elementAt(col) + " & " +
										((RuleRow)pWriter.rows.elementAt(0)).cells.elementAt(col2) +
										". (May be OK because MaxVals=" +
										((RuleRow)pWriter.rows.elementAt(row)).maxVals + ")" + lineSeparator +
										"    [" + ((RuleRow)pWriter.rows.elementAt(row)).label + "] = [" +
										s1.trim() + "] & [" + s2.trim() + "]" + lineSeparator);
								}
								else
								{
									if (firstNote)
									{
										sb.append("CONTRADICTORY OR POSSIBLY CONTRADICTORY RULE ACTIONS" +
											lineSeparator);
										firstNote = false;
									}
									sb.append("ERROR! Contradictory actions " +
										((RuleRow)pWriter.rows.elementAt(0)).cells.elementAt(col) + " & " +
										((RuleRow)pWriter.rows.elementAt(0)).cells.elementAt(col2) +
										". (Contradiction with MaxVals=1)" + lineSeparator + "    [" +
										((RuleRow)pWriter.rows.elementAt(row)).label + "] = [" +
										s1.trim() + "] & [" + s2.trim() + "]" + lineSeparator);
								}
							}
						}
			if (!firstNote)
			{
				sb.append(lineSeparator);
				pWriter.modified = true;
			}
		}
		// Selects the first column and shows the summary of all passes in a TextViewer that is
		// disposed when closed.
		pWriter.columnTable.setColumnSelectionInterval(0, 0);
		pWriter.outputFrame = new TextViewer(sb.toString(), true);
		pWriter.outputFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		pWriter.outputFrame.setTitle("e2gRuleWriter: Decision Table Rule Generator for e2gRuleEngine");
	} // end of simplifyTable
} //e2gRuleWriter

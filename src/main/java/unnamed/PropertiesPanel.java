/*
 * Shows descriptor values for the document's molecules, either as a striped HTML summary table for
 * one molecule or as a tree of grouped values for several. updateDisplay picks the view from the
 * current selection and swaps it into a single scroll pane. buildSummaryTable and buildTree
 * compute their values with static descriptor instances shared across calls, and each thermo
 * descriptor is given a fresh ThermoCalculator estimate before use. The listener classes reach the
 * package-private fields: the checkbox gates automatic refreshes, a tree popup records
 * selectedText, and the Copy item reads it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.TreeSelectionModel;

/** Panel showing information about the selected molecules.
 */
public final class PropertiesPanel extends BasePanel {
	/**
	 * Descriptor instances are static, so every panel and every call reuses the same objects. Each
	 * use calls calculate on the structure and then reads isApplicable and getUnits from that same
	 * instance, so keep those calls together and in that order.
	 */
	private static final XlogPDescriptor xlogP = new XlogPDescriptor();
	private static final AqueousSolubility logS = new AqueousSolubility();
	private static final TopologicalPolarSurfaceAreaProperty tpsa =
	    new TopologicalPolarSurfaceAreaProperty();
	private static final MolarRefractivity molarRefractivity =
	    new MolarRefractivity();
	private static final MolarMassCalculator molecularMass =
	    new MolarMassCalculator();
	private static final MonoisotopicMassProperty monoisotopicMass =
	    new MonoisotopicMassProperty();
	/**
	 * Chi indexes take an order from 0 to 3 and a flag, false for these four and true for the four
	 * below; buildTree labels the flagged ones with a superscript v.
	 */
	private static final ChiConnectivityIndex chiZero = new ChiConnectivityIndex(
	    0, false);
	private static final ChiConnectivityIndex chiOne = new ChiConnectivityIndex(
	    1, false);
	private static final ChiConnectivityIndex chiTwo = new ChiConnectivityIndex(
	    2, false);
	private static final ChiConnectivityIndex chiThree = new ChiConnectivityIndex(
	    3, false);
	private static final ChiConnectivityIndex chiVZero = new ChiConnectivityIndex(
	    0, true);
	private static final ChiConnectivityIndex chiVOne = new ChiConnectivityIndex(
	    1, true);
	private static final ChiConnectivityIndex chiVTwo = new ChiConnectivityIndex(
	    2, true);
	private static final ChiConnectivityIndex chiVThree = new ChiConnectivityIndex(
	    3, true);
	/**
	 * Kappa indexes follow the same pattern with orders 1 to 3; buildTree labels the flagged three
	 * with a subscript alpha.
	 */
	private static final KappaIndexDescriptor kappaOne = new KappaIndexDescriptor(
	    1, false);
	private static final KappaIndexDescriptor kappaTwo = new KappaIndexDescriptor(
	    2, false);
	private static final KappaIndexDescriptor kappaThree = new KappaIndexDescriptor(
	    3, false);
	private static final KappaIndexDescriptor kappaAlphaOne = new KappaIndexDescriptor(
	    1, true);
	private static final KappaIndexDescriptor kappaAlphaTwo = new KappaIndexDescriptor(
	    2, true);
	private static final KappaIndexDescriptor kappaAlphaThree = new KappaIndexDescriptor(
	    3, true);
	/**
	 * The thermodynamic descriptors from here through meltingPoint are each handed a
	 * ThermoCalculator estimate through setThermoData before every calculate call.
	 */
	private static final CriticalPressure criticalPressure = new CriticalPressure();
	private static final CriticalTemperature criticalTemperature = new CriticalTemperature();
	private static final CriticalVolume criticalVolume = new CriticalVolume();
	private static final EnthalpyOfFormation enthalpyFormation = new EnthalpyOfFormation();
	private static final EnthalpyOfFusion enthalpyFusion = new EnthalpyOfFusion();
	private static final EnthalpyOfVaporization enthalpyVaporization = new EnthalpyOfVaporization();
	private static final GibbsEnergyOfFormation gibbsEnergy = new GibbsEnergyOfFormation();
	private static final HeatCapacity heatCapacity = new HeatCapacity();
	private static final ViscosityDescriptor viscosity = new ViscosityDescriptor();
	private static final BoilingPointDescriptor boilingPoint = new BoilingPointDescriptor();
	private static final MeltingPointDescriptor meltingPoint = new MeltingPointDescriptor();
	/**
	 * The count descriptors return Integer results, which are unboxed and printed as decimal text;
	 * atomCount, bondCount, lipinskiViolations and wienerIndex appear only in the tree view.
	 */
	private static final HBondAcceptorDescriptor hBondAcceptors =
	    new HBondAcceptorDescriptor();
	private static final HBondDonorDescriptor hBondDonors =
	    new HBondDonorDescriptor();
	private static final RingCountDescriptor ringCount = new RingCountDescriptor();
	private static final UnsaturationDescriptor unsaturation =
	    new UnsaturationDescriptor();
	private static final BondCountDescriptor bondCount = new BondCountDescriptor();
	private static final AtomCountDescriptor atomCount = new AtomCountDescriptor();
	private static final LipinskiDescriptor lipinskiViolations =
	    new LipinskiDescriptor();
	private static final WienerIndexDescriptor wienerIndex =
	    new WienerIndexDescriptor();
	private static final RotatableBondsDescriptor rotatableBonds =
	    new RotatableBondsDescriptor();
	/**
	 * formula returns a plain formula String, and FormulaFormatter.toHtml turns it into markup for
	 * the summary row and the tree label.
	 */
	private static final FormulaFormatter formula = new FormulaFormatter();
	/**
	 * Produces the structure that every descriptor runs on. The summary calls it only for
	 * unstandardized molecules, while the tree calls it for each molecule.
	 */
	private static final Standardizer standardizer = new Standardizer();
	/**
	 * The tree, popup menu, details pane and checkbox are package-private so that the listener
	 * classes can reach them.
	 */
	final HiddenRootTree tree;
	final JPopupMenu contextMenu;
	final JEditorPane detailsPane;
	private final DetailsPanel detailsPanel;
	final JCheckBox autoUpdateBox;
	/**
	 * Replaced by a fresh model on each tree build or placeholder, then installed with
	 * tree.setModel; the instance created here is only the tree's starting model.
	 */
	private NodeTreeModel treeModel = new NodeTreeModel();
	/**
	 * Text of the row last picked by a tree popup, read by the Copy item. It is null until the
	 * first popup.
	 */
	String selectedText = null;
	/**
	 * Holds the full structure key of the last summary built, not only the formula. It starts
	 * empty, so the first non-empty key triggers a build.
	 */
	private String lastFormula = "";
	/**
	 * Hosts whichever view updateDisplay chose, either the tree or detailsPanel, by replacing its
	 * viewport view.
	 */
	private MoleculeScrollPane treeScrollPane;

	/** Create a new properties panel.
	 * @param ctx the parent application.
	 */
	public PropertiesPanel(final AppContext ctx) {
		super(ctx, 250, 340, "Properties", "properties");

		autoUpdateBox = new JCheckBox("Auto-update");
		autoUpdateBox.setSelected(true);

		final JButton updateButton = new JButton("Update");

		updateButton.addActionListener(new UpdateButtonListener(this));
		// Starts disabled because auto-update starts selected; AutoUpdateListener keeps the button
		// enabled exactly while the box is cleared.
		updateButton.setEnabled(false);

		autoUpdateBox.addActionListener(new AutoUpdateListener(this,
		    updateButton));

		final JPanel buttons = new JPanel();

		buttons.add(autoUpdateBox);
		buttons.add(updateButton);

		final GridConstraints buttonConstraints = layoutHelper.nextConstraints();

		buttonConstraints.fill = GridBagConstraints.BOTH;
		// Zero vertical weight gives the button row none of the extra height, which goes to the
		// other rows instead.
		buttonConstraints.weighty = 0.0;
		contentPanel.add(buttons, buttonConstraints);

		tree = new HiddenRootTree(treeModel, new MoleculeTreeCellRenderer());
		tree.getSelectionModel().setSelectionMode(
		    TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Popup clicks set selectedText and open contextMenu, which is built further down; the
		// listener reads these fields only when an event arrives.
		tree.addMouseListener(new TreeMouseListener(this));
		treeScrollPane = new MoleculeScrollPane(tree);

		final GridConstraints treeConstraints = layoutHelper.nextConstraints();

		treeConstraints.fill = GridBagConstraints.BOTH;
		contentPanel.add(treeScrollPane, treeConstraints);

		contextMenu = new JPopupMenu();

		final JMenuItem copyItem = new JMenuItem("Copy");

		// The Copy item reads selectedText when it is clicked, so it copies the row that the most
		// recent popup was opened on.
		copyItem.addActionListener(new CopyActionListener(this, ctx));

		contextMenu.add(copyItem);

		// detailsPane is not added to any container here. detailsPanel paints it and resizes it to
		// its own size on each paint.
		detailsPane = new JEditorPane();

		detailsPane.setBorder(BorderFactory.createEmptyBorder());
		detailsPane.setBackground(Color.WHITE);
		// The HTML kit makes setText parse the table markup from buildSummaryTable, and editing is
		// turned off because the pane only shows results.
		detailsPane.setEditorKit(new HTMLEditorKit());
		detailsPane.setEditable(false);
		detailsPanel = new DetailsPanel(this);
	}

	/**
	 * Does nothing here, because the display is rebuilt only through updateDisplay.
	 */
	@Override
	public final void refresh() {
	}

	/** Refresh the display if this panel is visible and auto-update is
	 * selected.
	 */
	public final void refreshIfVisible() {
		// A hidden panel or a cleared checkbox skips the rebuild. The Update button calls
		// updateDisplay directly and bypasses both checks.
		if (isVisible() && autoUpdateBox.isSelected()) {
			updateDisplay();
		}
	}

	/**
	 * Chooses a view from the document state and shows it: the summary in detailsPanel for one
	 * molecule, a molecule tree for any other non-empty selection, or a hidden-root tree holding
	 * one placeholder message.
	 */
	final void updateDisplay() {
		final Component c;

		// The summary is used when exactly one molecule is selected, or when the sole-molecule
		// option is on, nothing is selected and the document holds exactly one structure. For
		// example, with the option on, an empty selection and two structures, this test fails and
		// the placeholder branch runs.
		if ((EditorOptions.useSoleMoleculeWhenNoSelection.value && app.getDocument().getSelection().isEmpty() && (app.getDocument()
		    .getStructures().size() == 1)) || (app.getDocument().getSelectedMolecules().size() == 1)) {
			buildSummaryTable();
			c = detailsPanel;
		} else {
			// A non-empty selection holding zero or several molecules reaches here. buildTree
			// replaces treeModel, so it must run before setModel; a selection with no molecules
			// gives a visible root with no children.
			if (!app.getDocument().getSelection().isEmpty()) {
				buildTree();
				tree.setRootVisible(true);
				tree.setModel(treeModel);
				c = tree;
			} else {
				// The root is hidden so that only the message row shows.
				treeModel = new NodeTreeModel();
				treeModel.add("No Molecules Selected");
				tree.setRootVisible(false);
				tree.setModel(treeModel);
				c = tree;
			}
		}
                // Needed mainly for detailsPanel, which draws detailsPane itself and so shows new
                // text only when it is repainted.
                c.repaint();
		// The view is swapped only when it differs, so an update that keeps the same view leaves
		// the viewport as it is.
		if (treeScrollPane.getViewport().getView() != c) {
			treeScrollPane.setViewportView(c);
		}
	}

	/**
	 * Builds the HTML table for one molecule, either the single selected one or the document's
	 * sole structure. The result goes into detailsPane only when the structure key differs from
	 * the last one built; otherwise the pane keeps its earlier table.
	 */
	private void buildSummaryTable() {
		final StringBuilder text = new StringBuilder(
		    "<table ALIGN=\"CENTER\" WIDTH=\"98%\" cellpadding=\"0\">");
		final Molecule mol;

		// Mirrors the test in updateDisplay: a single selected molecule comes first, and otherwise
		// the sole-structure case applies and structure 0 is used.
		if (app.getDocument().getSelectedMolecules().size() == 1) {
			mol = (Molecule) app.getDocument().getSelectedMolecules()
			    .get(0);
		} else {
			mol = (Molecule) app.getDocument().getStructures()
			    .get(0);
		}

		// Molecules already marked standardized are used as they are; all others go through the
		// standardizer before any descriptor runs.
		final Molecule matchedStructure = !mol.isStandardized()
					    ? standardizer.standardize(mol, false) : mol;
		// An invalid structure still gets every row; only its formula is coloured dark red.
		final boolean isInvalid = !matchedStructure.isValid();
		final String f = (String) formula.calculate(matchedStructure);
		// the formula, then each atom and bond: an isomer or an edit that keeps the formula differs
		final StringBuilder key = new StringBuilder(f);
		// Each atom adds its symbol, charge, implicit hydrogen count and mass number with no
		// separators. With integer values, a C with charge 0, 3 implicit hydrogens and mass number
		// 12 adds " C0312".
		for (final Atom atom : matchedStructure.getAtoms()) {
			key.append(' ').append(atom.getSymbol()).append(atom.getCharge()).append(atom.getImplicitHydrogens()).append(atom.getMassNumber());
		}
		for (final Bond bond : matchedStructure.getBonds()) {
			// Each bond adds the list index of its start atom, its order and the index of its end
			// atom, so a bond from atom 0 to atom 1 with order 2 adds " 021".
			key.append(' ').append(matchedStructure.getAtoms().indexOf(bond.getStartAtom())).append(bond.getOrder())
			    .append(matchedStructure.getAtoms().indexOf(bond.getEndAtom()));
		}

		// nothing to rebuild when the structure is unchanged
		if (!lastFormula.equals(key.toString())) {
			lastFormula = key.toString();
			// Rows are numbered from 0 in display order, and appendRow stripes the odd ones.
			// Inserting a row means renumbering the rows after it to keep the stripes alternating.
			appendRow(text, "Formula",
			    (isInvalid ? "<font color=\"#C10000\">" : "")
			    + FormulaFormatter.toHtml(f) + (isInvalid ? "</font>" : ""), 0);
			// Rules spanning both columns split the table into the formula, the counts and the
			// computed values.
			text.append("<tr><td colspan=2><hr></td></tr>");
			// Rows 1 to 5 are integer counts; the rule rows take no number, so numbering continues
			// across them.
			appendRow(
			    text,
			    "H-Bond Acceptors",
			    Integer.toString(((Integer) hBondAcceptors
			    .calculate(matchedStructure)).intValue()), 1);
			appendRow(
			    text,
			    "H-Bond Donors",
			    Integer.toString(((Integer) hBondDonors
			    .calculate(matchedStructure)).intValue()), 2);
			appendRow(
			    text,
			    "Degree of Unsaturation",
			    Integer.toString(((Integer) unsaturation
			    .calculate(matchedStructure)).intValue()), 3);
			appendRow(
			    text,
			    "Ring Count",
			    Integer.toString(((Integer) ringCount
			    .calculate(matchedStructure)).intValue()), 4);
			appendRow(
			    text,
			    "Rotatable Bonds",
			    Integer.toString(((Integer) rotatableBonds
			    .calculate(matchedStructure)).intValue()), 5);
			text.append("<tr><td colspan=2><hr></td></tr>");

			// Mass values go through massFormat with the descriptor's units appended, or show N/A
			// when the descriptor reports that it does not apply.
			final float molMass = ((Float) molecularMass
			    .calculate(matchedStructure)).floatValue();

			appendRow(
			    text,
			    "Molecular Mass",
			    !molecularMass.isApplicable()
			    ? "N/A" : (Resources.formats.massFormat
			    .format(molMass) + " " + molecularMass
			    .getUnits()), 6);

			final float monoMass = ((Float) monoisotopicMass
			    .calculate(matchedStructure)).floatValue();

			appendRow(
			    text,
			    "Monoisotopic Mass",
			    !monoisotopicMass.isApplicable()
			    ? "N/A" : (Resources.formats.massFormat.format(
			    monoMass) + " " + monoisotopicMass.getUnits()), 7);

			// One thermodynamic estimate per build is shared by the five thermo rows below, and
			// each receives it through setThermoData before its calculate call.
			final ArrayList thermo =
			    ThermoCalculator
			    .estimate(matchedStructure);

			// Must come before calculate, because this static instance is shared with buildTree,
			// which feeds it the estimates of other molecules.
			boilingPoint.setThermoData(thermo);

			final float boilingP = ((Float) boilingPoint
			    .calculate(matchedStructure)).floatValue();

			appendRow(
			    text,
			    "Boiling Point",
			    !boilingPoint.isApplicable()
			    ? "N/A" : (Resources.formats.thermoFormat
			    .format(boilingP) + " " + boilingPoint.getUnits()), 8);

			meltingPoint.setThermoData(thermo);

			final float meltingP = ((Float) meltingPoint
			    .calculate(matchedStructure)).floatValue();

			appendRow(
			    text,
			    "Melting Point",
			    !meltingPoint.isApplicable()
			    ? "N/A" : (Resources.formats.thermoFormat
			    .format(meltingP) + " " + meltingPoint.getUnits()), 9);

			criticalPressure.setThermoData(thermo);

			final float cpres = ((Float) criticalPressure
			    .calculate(matchedStructure)).floatValue();

			appendRow(
			    text,
			    "Critical Pressure",
			    !criticalPressure.isApplicable()
			    ? "N/A" : (Resources.formats
			    .thermoFormat.format(cpres) + " " + criticalPressure
			    .getUnits()), 10);
			criticalVolume.setThermoData(thermo);

			final float cvol = ((Float) criticalVolume
			    .calculate(matchedStructure)).floatValue();

			appendRow(
			    text,
			    "Critical Volume",
			    !criticalVolume.isApplicable()
			    ? "N/A" : (Resources.formats
			    .thermoFormat.format(cvol) + " " + criticalVolume
			    .getUnits()), 11);
			criticalTemperature.setThermoData(thermo);

			final float ctemp = ((Float) criticalTemperature
			    .calculate(matchedStructure)).floatValue();

			appendRow(
			    text,
			    "Critical Temperature",
			    !criticalTemperature.isApplicable()
			    ? "N/A" : (Resources.formats
			    .thermoFormat.format(ctemp) + " " + criticalTemperature
			    .getUnits()), 12);

			// The remaining rows use descriptorFormat and need no thermo data.
			final float mr = ((Float) molarRefractivity
			    .calculate(matchedStructure)).floatValue();

			appendRow(
			    text,
			    "Molar Refractivity",
			    !molarRefractivity.isApplicable()
			    ? "N/A" : (Resources.formats.descriptorFormat
			    .format(mr) + " " + molarRefractivity.getUnits()), 13);

			final float tpsaProp = ((Float) tpsa
			    .calculate(matchedStructure)).floatValue();

			appendRow(
			    text,
			    "TPSA",
			    !tpsa.isApplicable()
			    ? "N/A" : (Resources.formats.descriptorFormat.format(
			    tpsaProp) + " " + tpsa.getUnits()), 14);

			final float xp = ((Float) xlogP
			    .calculate(matchedStructure)).floatValue();

			// XlogP is printed without units.
			appendRow(
			    text,
			    "XlogP v2.0",
			    !xlogP.isApplicable()
			    ? "N/A" : Resources.formats.descriptorFormat
			    .format(xp), 15);
			text.append("</table>");
			// Reached only when the key changed; the finished table is wrapped by HtmlWrapper and
			// replaces the pane's text.
			detailsPane.setText(HtmlWrapper.wrap(text.toString(),
			    8));
		}
	}

	/**
	 * Appends one two-cell row: the label, then the value HTML as given. rowNumber only decides
	 * the striping.
	 */
	private static void appendRow(final StringBuilder text, final String key,
	    final String value, final int rowNumber) {
		text.append("<tr><td");
		// Odd rows get a light blue background on both cells, so rows 1, 3 and 5 alternate with
		// the uncoloured rows 0, 2 and 4.
		if ((rowNumber % 2) == 1) {
			text.append(" bgcolor=\"#EDF3FF\"");
		}
		// NOBR keeps the label and the value each on one line.
		text.append("><NOBR>");
		text.append(key);
		text.append("</NOBR></td><td");
		if ((rowNumber % 2) == 1) {
			text.append(" bgcolor=\"#EDF3FF\"");
		}
		text.append("><NOBR>");
		text.append(value);
		text.append("</NOBR></td></tr>");
	}

	/**
	 * Rebuilds treeModel from scratch, with one subtree per selected molecule. Each subtree has
	 * the formula label, then a Counts folder and a Calculations folder; Calculations holds the
	 * descriptor values plus Mass (with Composition), Thermodynamic and Topology groups.
	 */
	private void buildTree() {
		// A new root replaces the previous model, so nothing carries over between builds;
		// updateDisplay installs the new model afterwards.
		treeModel = new NodeTreeModel("Molecules",
					      MoleculeTreeCellRenderer.folderIcon);
		for (final Object element : app.getDocument()
		       .getSelectedMolecules()) {
			final Molecule mol = (Molecule) element;
			// Unlike the summary, every molecule is standardized here, even one already marked
			// standardized.
			final Molecule matchedStructure = standardizer
			    .standardize(mol, false);
			final boolean isInvalid = !matchedStructure.isValid();
			// The label is the formatted formula between html tags, coloured dark red for an
			// invalid structure.
			final NodeTreeModel molecule = new NodeTreeModel(
			    treeModel,
			    "<html>" + (isInvalid
			    ? "<font color=\"#C10000\">" : "")
			    + FormulaFormatter
			    .toHtml((String) formula
			    .calculate(matchedStructure))
			    + (isInvalid
			    ? "</font>" : "") + "</html>"
			, MoleculeTreeCellRenderer.moleculeIcon);

			// The node is attached before its children are filled in. The order never shows on
			// screen, because updateDisplay sets the model only after buildTree returns.
			treeModel.add(molecule);

			final NodeTreeModel counts = new NodeTreeModel(
			    treeModel, "Counts",
			    MoleculeTreeCellRenderer.folderIcon);

			counts.add(new NodeTreeModel(treeModel, "Atoms",
			    Integer.toString(((Integer) atomCount
			    .calculate(matchedStructure)).intValue()),
			    MoleculeTreeCellRenderer.hashIcon));
			counts.add(new NodeTreeModel(treeModel,
			    "Hydrogen Bond Acceptors", Integer
			    .toString(((Integer) hBondAcceptors
			    .calculate(matchedStructure)).intValue()),
			    MoleculeTreeCellRenderer.hashIcon));
			counts.add(new NodeTreeModel(treeModel,
			    "Hydrogen Bond Donors", Integer
			    .toString(((Integer) hBondDonors
			    .calculate(matchedStructure)).intValue()),
			    MoleculeTreeCellRenderer.hashIcon));
			counts.add(new NodeTreeModel(treeModel, "Bonds", Integer
			    .toString(((Integer) bondCount.calculate(
			    matchedStructure)).intValue()),
			    MoleculeTreeCellRenderer.hashIcon));
			counts.add(new NodeTreeModel(treeModel,
			    "Rotatable Bonds", Integer
			    .toString(((Integer) rotatableBonds
			    .calculate(matchedStructure)).intValue()),
			    MoleculeTreeCellRenderer.hashIcon));
			final NodeTreeModel rings = new NodeTreeModel(treeModel,
			    "Rings", MoleculeTreeCellRenderer.folderIcon);

			// Two ring counts from different sources: the ringCount descriptor's result, and the
			// size of the ring list that RingFinder returns.
			rings.add(new NodeTreeModel(treeModel,
			    "Cyclomatic Number", Integer.toString(
			    ((Integer) ringCount.calculate(
			    matchedStructure)).intValue()),
			    MoleculeTreeCellRenderer.hashIcon));
			rings.add(new NodeTreeModel(treeModel, "All Rings",
			    Integer.toString(
			    new RingFinder(matchedStructure).findRings()
			    .size()),
			    MoleculeTreeCellRenderer.hashIcon));
			// The Rings folder is nested inside Counts, between Rotatable Bonds and Degree of
			// Unsaturation.
			counts.add(rings);
			counts.add(new NodeTreeModel(treeModel,
			    "Degree of Unsaturation", Integer
			    .toString(((Integer) unsaturation
			    .calculate(matchedStructure)).intValue()),
			    MoleculeTreeCellRenderer.hashIcon));
			counts.add(new NodeTreeModel(treeModel,
			    "Lipinski's Rule of 5 Violations", Integer
			    .toString(((Integer) lipinskiViolations
			    .calculate(matchedStructure)).intValue()),
			    MoleculeTreeCellRenderer.hashIcon));
			counts.add(new NodeTreeModel(treeModel, "Wiener Index",
			    Integer.toString(((Integer) wienerIndex.calculate(
			    matchedStructure)).intValue()),
			    MoleculeTreeCellRenderer.hashIcon));
			molecule.add(counts);

			// Gathers the descriptor values. Unlike the summary, inapplicable values read Not
			// Applicable.
			final NodeTreeModel calculations = new NodeTreeModel(
			    treeModel, "Calculations",
			    MoleculeTreeCellRenderer.folderIcon);

			float mrVal = ((Float) molarRefractivity
			    .calculate(matchedStructure)).floatValue();

			calculations
			    .add(new NodeTreeModel(
			    treeModel,
			    "Molar Refractivity",
			    !molarRefractivity.isApplicable()
			    ? "Not Applicable"
			    : (Resources.formats
			    .descriptorFormat
			    .format(mrVal)
			    + " " + molarRefractivity.getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));

			float tpsaVal = ((Float) tpsa
			    .calculate(matchedStructure)).floatValue();

			calculations
			    .add(new NodeTreeModel(
			    treeModel,
			    "Topological Polar Surface Area",
			    !tpsa.isApplicable()
			    ? "Not Applicable" : (Resources.formats
			    .descriptorFormat
			    .format(tpsaVal)
			    + " " + tpsa.getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));

			float xp = ((Float) xlogP
			    .calculate(matchedStructure)).floatValue();

			calculations
			    .add(new NodeTreeModel(treeModel,
			    "XlogP v2.0 (Water/Octanol Partition Coefficient)",
			    !xlogP.isApplicable()
			    ? "Not Applicable" : Resources.formats.descriptorFormat
			    .format(xp),
			    MoleculeTreeCellRenderer.hashIcon));

			// logS appears only in the tree, not in the summary table.
			float sol = ((Float) logS
			    .calculate(matchedStructure)).floatValue();

			calculations
			    .add(new NodeTreeModel(
			    treeModel,
			    "logS (Solubility)",
			    !logS.isApplicable()
			    ? "Not Applicable" : Resources.formats.descriptorFormat
			    .format(sol),
			    MoleculeTreeCellRenderer.hashIcon));

			final NodeTreeModel mass = new NodeTreeModel(
			    treeModel, "Mass",
			    MoleculeTreeCellRenderer.folderIcon);

			// Mass values here are the raw float text plus units, without massFormat; for instance
			// 18.015f prints as 18.015.
			float val = ((Float) molecularMass
			    .calculate(matchedStructure)).floatValue();

			mass.add(new NodeTreeModel(treeModel, "Molecular",
			    !molecularMass.isApplicable() ? ("Not Applicable")
			    : (val + " " + molecularMass.getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) monoisotopicMass
			    .calculate(matchedStructure)).floatValue();

			mass.add(new NodeTreeModel(treeModel, "Monoisotopic",
			    !monoisotopicMass.isApplicable()
			    ? ("Not Applicable") : (val + " " + molecularMass
			    .getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));

			final NodeTreeModel composition = new NodeTreeModel(
			    treeModel, "Composition",
			    MoleculeTreeCellRenderer.folderIcon);
			// Returns Pair entries of an Element and a Float fraction, and each entry becomes one
			// row named by the element's symbol.
			ArrayList comp = new
                                CompositionCalculator(
			    matchedStructure).calculate();

			for (final Object anComp : comp) {
				final Pair pair =
				    (Pair) anComp;

				val = ((Float) pair.getSecond()).floatValue();

				// A NaN fraction shows Not Applicable. Otherwise the fraction is scaled to a
				// percentage, so 0.25 becomes 25 before thermoFormat and a trailing percent sign.
				composition
				    .add(new NodeTreeModel(
				    treeModel, ((Element) pair.getFirst()).getSymbol(),
				    Float.isNaN(val)
				    ? "Not Applicable"
				    : Resources.formats.thermoFormat.format(
				    ((Float)pair
				    .getSecond())
				    .floatValue()
				    * 100) + "%",
				    MoleculeTreeCellRenderer.hashIcon));
			}

			mass.add(composition);
			calculations.add(mass);

			// Runs all eleven thermo descriptors on one estimate computed for this molecule.
			final NodeTreeModel thermo = new NodeTreeModel(
			    treeModel, "Thermodynamic",
			    MoleculeTreeCellRenderer.folderIcon);
			ArrayList thermoResults =
			    ThermoCalculator
			    .estimate(matchedStructure);

			// Each thermo descriptor gets this molecule's estimate just before calculate, because
			// the static instances may still hold data from the previous molecule or from the
			// summary.
			criticalPressure.setThermoData(thermoResults);

			val = ((Float) criticalPressure
			    .calculate(matchedStructure)).floatValue();

			thermo.add(new NodeTreeModel(treeModel,
			    "Critical Pressure",
			    !criticalPressure.isApplicable()
			    ? "Not Applicable"
			    : (Resources.formats.thermoFormat
			    .format(val)
			    + " " + criticalPressure.getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));
			criticalTemperature.setThermoData(thermoResults);

			val = ((Float) criticalTemperature
			    .calculate(matchedStructure)).floatValue();

			thermo.add(new NodeTreeModel(treeModel,
			    "Critical Temperature",
			    !criticalTemperature.isApplicable()
			    ? "Not Applicable"
			    : (Resources.formats.thermoFormat
			    .format(val)
			    + " " + criticalTemperature.getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));
			criticalVolume.setThermoData(thermoResults);

			val = ((Float) criticalVolume
			    .calculate(matchedStructure)).floatValue();

			thermo.add(new NodeTreeModel(treeModel,
			    "Critical Volume",
			    !criticalVolume.isApplicable()
			    ? "Not Applicable"
			    : (Resources.formats.thermoFormat
			    .format(val)
			    + " " + criticalVolume.getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));
			enthalpyFormation.setThermoData(thermoResults);

			val = ((Float) enthalpyFormation
			    .calculate(matchedStructure)).floatValue();

			thermo.add(
			    new NodeTreeModel(
			    treeModel,
			    "Enthalpy of Formation (ideal gas at 298K)",
			    !enthalpyFormation.isApplicable()
			    ? "Not Applicable"
			    : (Resources.formats.thermoFormat
			    .format(val) + " " + enthalpyFormation
			    .getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));
			enthalpyFusion.setThermoData(thermoResults);

			val = ((Float) enthalpyFusion
			    .calculate(matchedStructure)).floatValue();

			thermo.add(new NodeTreeModel(treeModel,
			    "Enthalpy of Fusion",
			    !enthalpyFusion.isApplicable()
			    ? "Not Applicable"
			    : (Resources.formats.thermoFormat
			    .format(val) + " " + enthalpyFusion
			    .getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));
			enthalpyVaporization.setThermoData(thermoResults);

			val = ((Float) enthalpyVaporization
			    .calculate(matchedStructure)).floatValue();

			// This label carries html subscript markup, as do the flagged chi and kappa labels
			// below.
			thermo.add(new NodeTreeModel(treeModel,
			    "<html>Enthalpy of Vaporization (at T<sub>b</sub>)</html>",
			    !enthalpyVaporization.isApplicable()
			    ? "Not Applicable"
			    : (Resources.formats.thermoFormat
			    .format(val)
			    + " " + enthalpyVaporization.getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));
			gibbsEnergy.setThermoData(thermoResults);

			val = ((Float) gibbsEnergy
			    .calculate(matchedStructure)).floatValue();

			thermo.add(
			    new NodeTreeModel(
			    treeModel,
			    "Gibbs Energy of Formation (ideal gas, unit fugacity, at 298K)",
			    !gibbsEnergy.isApplicable()
			    ? "Not Applicable"
			    : (Resources.formats.thermoFormat
			    .format(val) + " " + gibbsEnergy
			    .getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));
			heatCapacity.setThermoData(thermoResults);

			val = ((Float) heatCapacity
			    .calculate(matchedStructure)).floatValue();

			thermo.add(new NodeTreeModel(treeModel,
			    "Heat Capacity (ideal gas, at 298K)",
			    !heatCapacity.isApplicable()
			    ? "Not Applicable"
			    : (Resources.formats.thermoFormat
			    .format(val) + " " + heatCapacity
			    .getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));
			viscosity.setThermoData(thermoResults);

			val = ((Float) viscosity
			    .calculate(matchedStructure)).floatValue();

			// Viscosity is the only value formatted with viscosityFormat.
			thermo.add(new NodeTreeModel(treeModel,
			    "Liquid Viscosity (at 298K)",
			    !viscosity.isApplicable()
			    ? "Not Applicable"
			    : (Resources.formats.viscosityFormat
			    .format(val) + " " + viscosity
			    .getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));
			boilingPoint.setThermoData(thermoResults);

			val = ((Float) boilingPoint
			    .calculate(matchedStructure)).floatValue();

			thermo.add(new NodeTreeModel(treeModel,
			    "Normal Boiling Point",
			    !boilingPoint.isApplicable()
			    ? "Not Applicable"
			    : (Resources.formats.thermoFormat
			    .format(val)
			    + " " + boilingPoint.getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));
			meltingPoint.setThermoData(thermoResults);

			val = ((Float) meltingPoint
			    .calculate(matchedStructure)).floatValue();

			thermo.add(new NodeTreeModel(treeModel,
			    "Normal Freezing Point",
			    !meltingPoint.isApplicable()
			    ? "Not Applicable"
			    : (Resources.formats.thermoFormat
			    .format(val)
			    + " " + meltingPoint.getUnits()),
			    MoleculeTreeCellRenderer.hashIcon));
			calculations.add(thermo);

			// Topology holds two folders, Chi and Kappa, each filled in flag order: the plain
			// orders first, then the flagged ones.
			final NodeTreeModel topology = new NodeTreeModel(
			    treeModel, "Topology",
			    MoleculeTreeCellRenderer.folderIcon);
			final NodeTreeModel chi = new NodeTreeModel(treeModel,
			    "Chi Molecular Connectivity Indexes",
			    MoleculeTreeCellRenderer.folderIcon);

			// Every chi and kappa value in this group goes through massFormat.
			val = ((Float) chiZero
			    .calculate(matchedStructure)).floatValue();

			// The label is Unicode escapes for a superscript order digit followed by a Greek
			// capital letter.
			chi
			    .add(new NodeTreeModel(
			    treeModel,
			    "\u2070\u03a7",
			    !chiZero.isApplicable()
			    ? "Not Applicable"
			    : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) chiOne.calculate(
			    matchedStructure)).floatValue();

			chi
			    .add(new NodeTreeModel(
			    treeModel,
			    "\u00b9\u03a7",
			    !chiOne.isApplicable()
			    ? "Not Applicable"
			    : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) chiTwo
			    .calculate(matchedStructure)).floatValue();

			chi
			    .add(new NodeTreeModel(
			    treeModel,
			    "\u00b2\u03a7",
			    !chiTwo.isApplicable()
			    ? "Not Applicable"
			    : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) chiThree
			    .calculate(matchedStructure)).floatValue();

			chi
			    .add(new NodeTreeModel(
			    treeModel,
			    "\u00b3\u03a7",
			    !chiThree.isApplicable()
			    ? "Not Applicable"
			    : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) chiVZero
			    .calculate(matchedStructure)).floatValue();

			// Flagged chi labels add an html superscript v after the same symbol.
			chi
			    .add(new NodeTreeModel(
			    treeModel,
			    "<html>\u2070\u03a7<sup>v</sup></html>",
			    !chiVZero.isApplicable()
			    ? "Not Applicable"
			    : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) chiVOne
			    .calculate(matchedStructure)).floatValue();

			chi
			    .add(new NodeTreeModel(
			    treeModel,
			    "<html>\u00b9\u03a7<sup>v</sup></html>",
			    !chiVOne.isApplicable()
			    ? "Not Applicable"
			    : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) chiVTwo
			    .calculate(matchedStructure)).floatValue();

			chi
			    .add(new NodeTreeModel(
			    treeModel,
			    "<html>\u00b2\u03a7<sup>v</sup></html>",
			    !chiVTwo.isApplicable()
			    ? "Not Applicable"
			    : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) chiVThree
			    .calculate(matchedStructure)).floatValue();

			chi
			    .add(new NodeTreeModel(
			    treeModel,
			    "<html>\u00b3\u03a7<sup>v</sup></html>",
			    !chiVThree.isApplicable()
			    ? "Not Applicable"
			    : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			topology.add(chi);

			final NodeTreeModel kappa = new NodeTreeModel(
			    treeModel, "Kappa Shape Indexes",
			    MoleculeTreeCellRenderer.folderIcon);

			val = ((Float) kappaOne
			    .calculate(matchedStructure)).floatValue();

			kappa
			    .add(new NodeTreeModel(
			    treeModel, "\u00b9\u039a",
			    !kappaOne.isApplicable()
			    ? "Not Applicable" : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) kappaTwo
			    .calculate(matchedStructure)).floatValue();

			kappa
			    .add(new NodeTreeModel(
			    treeModel, "\u00b2\u039a",
			    !kappaTwo.isApplicable()
			    ? "Not Applicable" : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) kappaThree
			    .calculate(matchedStructure)).floatValue();

			kappa
			    .add(new NodeTreeModel(
			    treeModel, "\u00b3\u039a",
			    !kappaThree.isApplicable()
			    ? "Not Applicable"
			    : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) kappaAlphaOne
			    .calculate(matchedStructure)).floatValue();

			// Flagged kappa labels add an html subscript alpha.
			kappa
			    .add(new NodeTreeModel(
			    treeModel,
			    "<html>\u00b9\u039a<sub>\u03b1</sub></html>",
			    !kappaAlphaOne.isApplicable()
			    ? "Not Applicable"
			    : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) kappaAlphaTwo
			    .calculate(matchedStructure)).floatValue();

			kappa
			    .add(new NodeTreeModel(
			    treeModel,
			    "<html>\u00b2\u039a<sub>\u03b1</sub></html>",
			    !kappaAlphaTwo.isApplicable()
			    ? "Not Applicable"
			    : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			val = ((Float) kappaAlphaThree
			    .calculate(matchedStructure)).floatValue();

			kappa
			    .add(new NodeTreeModel(
			    treeModel,
			    "<html>\u00b3\u039a<sub>\u03b1</sub></html>",
			    !kappaAlphaThree.isApplicable()
			    ? "Not Applicable"
			    : Resources.formats.massFormat
			    .format(val),
			    MoleculeTreeCellRenderer.hashIcon));

			topology.add(kappa);
			calculations.add(topology);

			// Calculations is attached last, so each molecule node lists Counts before
			// Calculations.
			molecule.add(calculations);
		}
	}

	/**
	 * Nothing is cleared. lastFormula survives, so a later summary of an unchanged structure still
	 * skips rebuilding.
	 */
	@Override
	public final void clearState() {
	}

	/**
	 * No help topic is provided for this panel.
	 */
	@Override
        public final HelpTopic getHelpTopic() {
		return null;
	}
}

/*
 * Dialog for rescaling one bond. It shows the current length and an editable target length in a
 * chosen unit, starting in pixels. The user picks which end atom to move, or both, and whether
 * attached fragments move too. ScaleBondUnitListener converts the shown values when the unit
 * changes, using selectedUnits to remember the previous unit. ScaleBondListener receives the three
 * toggle buttons and handles the Scale button.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public final class ScaleBondDialog extends BaseDialog
{
	/**
	 * PERCENT is handled apart from the absolute units by the unit listener, which measures it
	 * against the bond's own length.
	 */
	private static final Unit[] units = new Unit[]{SI.CENTI(SI.METER), NonSI.INCH, SI.MILLI(SI.METER), NonSI.PERCENT, NonSI.PIXEL};
	final JComboBox unitBox = new JComboBox(units);
	/**
	 * Holds the unit the fields are currently shown in, or is empty while percent is shown.
	 * ScaleBondUnitListener depends on this convention.
	 */
	final ArrayList<Unit> selectedUnits = new ArrayList<Unit>(1);
	final DecimalField scaleField = new DecimalField();
	final JCheckBox moveFragmentsBox = new JCheckBox();
	final JLabel currentLengthLabel = new JLabel();
	
	public ScaleBondDialog(final AppContext context, final EditorBond bond)
	{
		super(context.getMainWindow().getFrame(), "Scale Bond");
		
		// Pixels are selected before the listener is attached, so this selection triggers no
		// conversion, and selectedUnits starts in agreement with it.
		this.unitBox.setSelectedItem(NonSI.PIXEL);
		this.unitBox.addActionListener(new ScaleBondUnitListener(this, bond));
		this.selectedUnits.add(NonSI.PIXEL);
		// The bond's geometry length is treated as pixels, and both the label and the field start
		// with it.
		String bondLength = FormatSettings.current.format(bond.getGeometry().length);
		this.currentLengthLabel.setText(bondLength);
		this.scaleField.setText(bondLength);
		
		JToggleButton atom1Button = new JToggleButton("Atom 1 (" + bond.getAtom1().getLabel() + ")");
		JToggleButton atom2Button = new JToggleButton("Atom 2 (" + bond.getAtom2().getLabel() + ")");
		JToggleButton bothButton = new JToggleButton("Both");
		ButtonGroup group = new ButtonGroup();
		group.add(atom1Button);
		group.add(atom2Button);
		group.add(bothButton);
		// Atom 2 is the default end to move.
		atom2Button.setSelected(true);
		// For a bond in any ring, fragment moving is disabled and Both replaces the Atom 2
		// default.
		if(!bond.getRings().isEmpty())
		{
			this.moveFragmentsBox.setEnabled(false);
			bothButton.setSelected(true);
		}
		
		FormPanel form = new FormPanel();
		form.setBorder(UiFactory.DIALOG_BORDER);
		form.addRow(UiFactory.createLabel("Units", "h4"), this.unitBox);
		form.addRow(UiFactory.createLabel("Current Length", "h4"), this.currentLengthLabel);
		form.addRow(UiFactory.createLabel("Scale to", "h4"), this.scaleField);
		JPanel panel = new JPanel(new GridRowLayout(0, 3));
		panel.add(atom1Button);
		panel.add(atom2Button);
		panel.add(bothButton);
		form.addRow(UiFactory.createLabel("Atoms to Move", "h4"), panel);
		form.addRow(UiFactory.createLabel("Move Attached Fragments", "h4"), this.moveFragmentsBox);
		form.addDescription("If <strong>Move Attached Fragments</strong> is not selected, then only the atoms connected by the bond are moved. This option will have no effect for bonds in rings.");
		
		JButton scaleButton = new JButton("Scale");
		// Pressing Enter triggers the Scale button.
		this.getRootPane().setDefaultButton(scaleButton);
		scaleButton.addActionListener(new ScaleBondListener(this, bond, atom1Button, atom2Button, bothButton, context));
		
		add(form, BorderLayout.CENTER);
		add(UiFactory.createButtonPanel(new Component[]{UiFactory.createCloseButton(this, null, false), scaleButton}, null), BorderLayout.SOUTH);
	}
}

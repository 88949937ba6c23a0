/*
 * Converts the scale dialog's target value and current-length label when the unit combo box
 * changes. selectedUnits holds the previous absolute unit, or is empty when percent was shown. The
 * bond's geometry length in pixels is the base for every conversion. Switching to percent
 * expresses the target as a share of the bond's length and shows 100 as the current length.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

final class ScaleBondUnitListener implements ActionListener
{
	private EditorBond bond;
	private ScaleBondDialog dialog;
	
	ScaleBondUnitListener(ScaleBondDialog scaleDialog, EditorBond bond)
	{
		this.dialog = scaleDialog;
		this.bond = bond;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// an empty list means the previous unit was percent
		if(this.dialog.selectedUnits.isEmpty())
		{
			// percent chosen again while percent is shown: nothing to convert
			if(this.dialog.unitBox.getSelectedItem() == NonSI.PERCENT)
			{
				return;
			}
			// Leaving percent: the target in pixels is the bond length times the percent over 100,
			// then converted. For example, a 40-pixel bond at 150 percent gives 60 pixels before
			// conversion to the new unit.
			UnitConverter converterTo = NonSI.PIXEL.getConverterTo((Unit) this.dialog.unitBox.getSelectedItem());
			double percentValue = converterTo.convert(this.bond.getGeometry().length * this.dialog.scaleField.getDoubleValue() / 100);
			this.dialog.scaleField.setText(FormatSettings.current.format(percentValue));
			double bondLen = converterTo.convert(this.bond.getGeometry().length);
			this.dialog.currentLengthLabel.setText(FormatSettings.current.format(bondLen));
			// Recording the new unit ends percent mode.
			this.dialog.selectedUnits.add((Unit) this.dialog.unitBox.getSelectedItem());
		}
		else
		{
			if(this.dialog.unitBox.getSelectedItem() == NonSI.PERCENT)
			{
				UnitConverter converterTo = this.dialog.selectedUnits.get(0).getConverterTo(NonSI.PIXEL);
				// Entering percent: the target is converted back to pixels, divided by the bond
				// length and multiplied by 100. For example, a 60-pixel target on a 40-pixel bond
				// gives 150.
				double pixelValue = converterTo.convert(this.dialog.scaleField.getDoubleValue()) / this.bond.getGeometry().length * 100;
				this.dialog.scaleField.setText(FormatSettings.current.format(pixelValue));
				// The current length is by definition 100 percent.
				this.dialog.currentLengthLabel.setText("100");
				this.dialog.selectedUnits.clear();
			}
			else
			{
				// Between absolute units, the target converts directly from the old unit to the
				// new one.
				UnitConverter converterTo = this.dialog.selectedUnits.get(0).getConverterTo((Unit) this.dialog.unitBox.getSelectedItem());
				double unitValue = converterTo.convert(this.dialog.scaleField.getDoubleValue());
				this.dialog.scaleField.setText(FormatSettings.current.format(unitValue));
				// The current length is recomputed from the pixel geometry rather than from the
				// formatted label text.
				converterTo = NonSI.PIXEL.getConverterTo((Unit) this.dialog.unitBox.getSelectedItem());
				unitValue = converterTo.convert(this.bond.getGeometry().length);
				this.dialog.currentLengthLabel.setText(FormatSettings.current.format(unitValue));
				// Outside percent mode the list holds exactly one unit, the one now shown.
				this.dialog.selectedUnits.clear();
				this.dialog.selectedUnits.add((Unit) this.dialog.unitBox.getSelectedItem());
			}
		}
	}
}

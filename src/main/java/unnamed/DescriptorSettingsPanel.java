/*
 * Builds the descriptor settings tab and clears cached descriptor results in the open document.
 * The resolution slider and the include-unit check box both receive the same list, holding 2 and
 * 3, for their listeners. apply and reset clear the results of every descriptor that has a target.
 */
package unnamed;

import java.util.ArrayList;

public final class DescriptorSettingsPanel extends SettingsTab
{
	private final AppContext owner;
	
	private SettingSlider resolutionSlider;
	private SettingCheckBox includeUnitBox;
	
	public DescriptorSettingsPanel(AppContext owner)
	{
		super("Descriptors", "calculations");
		
		this.owner = owner;
		
		addHeading("Calculations");
		addOption("Resolution", resolutionSlider = new SettingSlider(Settings.DESCRIPTOR_RESOLUTION, 0, 10, "Less", "More", 1, null, false, false));
		// The capacity of 1 is only an initial size, and the list grows to hold both values, 2 and
		// 3.
		final ArrayList<Integer> indexes = new ArrayList<Integer>(1);
		indexes.add(2);
		indexes.add(3);
		resolutionSlider.onChange(new ResolutionListener(this, indexes));
		resolutionSlider.setShowValue(true);
		resolutionSlider.setUnit("decimals");

		addOption("Include Unit", includeUnitBox = new SettingCheckBox(Settings.DESCRIPTOR_INCLUDE_UNIT, ""));
		includeUnitBox.onChange(new IncludeUnitListener(this, indexes));
		addHeading("Molecular/Empirical Formula");
		addOption("Use Spaces for Separation", new SettingCheckBox(Settings.FORMULA_USE_SPACES, ""));
		addHeading("TPSA");
		addOption("Consider S and P Atoms", new SettingCheckBox(Settings.TPSA_CONSIDER_S_AND_P, ""));
		addHeading("VABC");
		addOption("H vdW Radius", new SettingChoice(Settings.VABC_H_VDW_RADIUS, "1.20 (Publication-Bondi)", FormatSettings.current.numberFormat.format(Element.HYDROGEN.getProperties().getVdwRadius().getProperty().getValue()) + " (Current Literature)"));
	}

	/**
	 * A null list clears every descriptor that has a target. Otherwise only descriptors whose ID
	 * is in the list are cleared. Descriptors without a target are always skipped.
	 */
	void clearDescriptorFlags(ArrayList<Integer> moleculeIDs)
	{		
		for(DrawingObject elt: (ArrayList<DrawingObject>) owner.getDocument().getObjects())
		{
			DrawingObject mo = elt;
			if(mo instanceof DescriptorObject)
			{
				DescriptorObject m = (DescriptorObject) mo;
				if(m.getTarget() != null && (moleculeIDs == null || moleculeIDs.contains(m.getId())))
				{
					// drop the cached results with updating off, then restore the previous state
					boolean old = m.isUpdating();
					m.setUpdating(false);
					// Casting null selects the single-result and list-result overloads. Without
					// the casts these calls would be ambiguous.
					m.setResult((DescriptorResult) null);
					m.setResults((ArrayList<DescriptorResult>) null);
					m.setUpdating(old);
				}
			}
		}
		
		// The refresh runs once after the loop, even when no descriptor matched.
		owner.refresh();		
	}

	@Override
	public final void apply()
	{
		clearDescriptorFlags(null);
	}
	
	@Override
	public final void reset()
	{
		clearDescriptorFlags(null);
	}
}

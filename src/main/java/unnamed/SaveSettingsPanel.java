/*
 * Builds the save settings tab, with autosave options, file chooser options and one output-options
 * toggle for each category. The Edit List button opens the excluded-formats dialog through
 * FormatExcludesListener. The previews check box refreshes the open chooser through
 * IncludePreviewsListener. The apply and reset overrides are empty.
 */
package unnamed;

import javax.swing.JButton;

public final class SaveSettingsPanel extends SettingsTab
{
	private SettingSlider autosavePeriod;
	
	public SaveSettingsPanel(AppContext context)
	{
		super("Save Settings", "files");

		addHeading("Autosaving");
		addOption("Enabled", new SettingCheckBox(Settings.AUTOSAVE_ENABLED, ""));
		// The period slider runs from 0 to 30 and is labelled in minutes.
		addOption("Period", autosavePeriod = new SettingSlider(Settings.AUTOSAVE_PERIOD, 0, 30, "Frequent", "Infrequent", 1, null, false, false));
		autosavePeriod.setUnit("min");
		addHeading("Filechooser Settings");
		JButton editButton;
		addOption("Format Excludes List", editButton = new JButton("Edit List"));
		editButton.addActionListener(new FormatExcludesListener(context));
		// On platforms flagged as lacking previews, the check box and its listener are never
		// created.
		if(!Platform.previewsUnsupported)
		{
			SettingCheckBox includePreviews;
			addOption("Include Previews in Filechooser", includePreviews = new SettingCheckBox(Settings.FILECHOOSER_PREVIEWS, ""));
			includePreviews.onChange(new IncludePreviewsListener(context));
		}
		addOption("Unified Filechooser Memory", new SettingCheckBox(Settings.UNIFIED_FILECHOOSER_MEMORY, ""));
		addDescription("All filechoosers within " + ProgramInfo.current.getName() + " will share the last visited location. Otherwise, each filechooser type (chemical, image, etc.) will remember its last visited location independently.");
		
		addOption("Use Native Filechooser", new SettingCheckBox(Settings.NATIVE_FILECHOOSER, ""));
		addDescription("The native and Java file choosers offer different experiences, and you may use the one you like best. A restart of " + ProgramInfo.current.getName() + " is required for this change to take effect.");
		addHeading("Output Options");
		addExplanation("If a following category is enabled, then when saving that category of file, individualized output options relevant to the specific file type being saved will be presented for output customization. The defaults for those options will be as defined in the corresponding file settings tabs.");
		addOption("Chemical", new SettingCheckBox(Settings.CHEMICAL_OUTPUT_OPTIONS, ""));
		addOption("Images", new SettingCheckBox(Settings.IMAGE_OUTPUT_OPTIONS, ""));
	}

	@Override
	public final void apply()
	{
	}
	
	@Override
	public final void reset()
	{
		
	}
}

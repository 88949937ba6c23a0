/*
 * Builds the image export settings tab: general sizing options, then bitmap, vector, EPS, GIF and
 * SVG sections, each control tied to a Settings entry. The forced-size field and scale-to-fit box
 * are package-visible so AutoSizeListener can enable them only while automatic sizing is off, and
 * apply enforces that same rule. One slider field is reassigned for several sliders, so each can
 * be given a value display or unit right after it is added.
 */
package unnamed;

import java.awt.image.BufferedImage;

public final class ImageSettingsPanel extends SettingsTab
{ 
	/**
	 * Holds only the most recently created slider. It is reassigned whenever a slider needs
	 * configuring after it is added.
	 */
	private SettingSlider slider;
	SizeField forceSizeField;
	SettingCheckBox scaleToFitBox;
	
	public ImageSettingsPanel()
	{
		super("Images", "image");

		SettingCheckBox autoSize;
		addOption("Automatically Size", autoSize = new SettingCheckBox(Settings.IMAGE_AUTO_SIZE, ""));
		autoSize.onChange(new AutoSizeListener(this));
		addOption("Force Output Size", forceSizeField = new SizeField(Settings.IMAGE_FORCED_WIDTH, Settings.IMAGE_FORCED_HEIGHT));
		addOption("Scale Contents to Fit", scaleToFitBox = new SettingCheckBox(Settings.IMAGE_SCALE_TO_FIT, ""));
		addOption("Border Buffer", slider = new SettingSlider(Settings.IMAGE_BORDER_BUFFER, 0, 20, "Small", "Large", 1, null, false, false));
		slider.setShowValue(true);
		addHeading("Bitmap");
		// The bitmap scale slider runs from 0 to 160 and is labelled with "x".
		addOption("Scale", slider = new SettingSlider(Settings.IMAGE_BITMAP_SCALE, 0, 160, "Small", "Large", 10, null, false, false));
		slider.setUnit("x");
		// The resolution slider runs from 0 to 2000 and is labelled in dpi.
		addOption("Resolution", slider = new SettingSlider(Settings.IMAGE_RESOLUTION, 0, 2000, "Small", "Large", 1, null, false, false));
		slider.setUnit("dpi");
		addOption("Transparency", new SettingCheckBox(Settings.IMAGE_TRANSPARENCY, ""));
		// Each label stores the matching BufferedImage type constant: int RGB, byte gray or byte
		// binary.
		addOption("Color Space", new SettingComboBox(Settings.IMAGE_COLOR_SPACE, new int[]{BufferedImage.TYPE_INT_RGB, BufferedImage.TYPE_BYTE_GRAY, BufferedImage.TYPE_BYTE_BINARY}, new String[]{"Color", "Grayscale", "Monochrome"}));
		addOption("Compression Quality", new SettingSlider(Settings.IMAGE_COMPRESSION_QUALITY, 0, 100, "Low", "High", 1, null, false, true));
		addHeading("Vector");
		addOption("Text as Shapes", new SettingCheckBox(Settings.IMAGE_TEXT_AS_SHAPES, ""));
		addHeading(ImageFormat.EPS.getDisplayName());
		addOption("Preserve chemnum Tags", new SettingCheckBox(Settings.EPS_PRESERVE_CHEMNUM_TAGS, ""));
		addOption("chemnum Tag", new SettingTextField(Settings.EPS_CHEMNUM_TAG, 10));
		// This is HTML text, so each &lt; renders as a literal less-than sign.
		addDescription("The LaTeX package <em>chemnum</em> looks for label values of the form \"&lt;tag>n\", where &lt;tag> is typically \"TMP\" and n is a positive integer, for automatic replacement in output documents. If enabled, isolated \"&lt;tag>n\" labels will be preserved in EPS output as text, even if the <strong>Text as Shapes</strong> option is enabled.");
		addHeading(ImageFormat.GIF.getDisplayName());
		addOption("Semi-transparent Pixel Merge", new SettingCheckBox(Settings.GIF_SEMI_TRANSPARENT_MERGE, ""));
		addDescription("GIF images only support binary transparency, so " + ProgramInfo.current.getName() + " will merge all semi-transparent pixels with white. Otherwise, all semi-transparent pixels will be dropped, unless you select a <strong>Monochrome</strong> color space or disable <strong>Transparency</strong>.");
		addHeading(ImageFormat.SVG.getDisplayName());
		addOption("Use CSS Output", new SettingCheckBox(Settings.SVG_USE_CSS, ""));
		addDescription("Firefox and Opera follow a different ruleset for CSS font size specifications, so make sure to uncheck this if you want SVG text to be displayed correctly in these browsers when text is not rendered as shapes.");
	}

	@Override
	public final void apply()
	{
		// The constructor never sets these enabled states. They follow the auto-size setting only
		// once apply runs or the check box changes.
		forceSizeField.setEnabled(!Settings.IMAGE_AUTO_SIZE.value);
		scaleToFitBox.setEnabled(!Settings.IMAGE_AUTO_SIZE.value);
	}

	@Override
	public final void reset()
	{
		
	}
}

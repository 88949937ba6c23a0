/*
 * Saves the current drawing as a named template entry in the group chosen in the combo box. The
 * steps run in order: an empty name or a failed validation shows a warning and stops. Otherwise
 * the drawing is written to a string in template mode and added to the group, and the user
 * templates are saved and refreshed. On success the dialog closes. On any write or parse error it
 * stays open with an error message.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.text.ParseException;

import javax.swing.JComboBox;

/*
 * Writes the current document as a template into the selected group.
 */
final class SaveTemplateAction implements ActionListener {

	private NameField nameField;
	private AppContext app;
	private JComboBox groupBox;
	private TemplateDialog dialog;

	SaveTemplateAction(final TemplateDialog dialog, final NameField nameField, final AppContext app, final JComboBox groupBox) {
		this.dialog = dialog;
		this.nameField = nameField;
		this.app = app;
		this.groupBox = groupBox;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		ErrorDialog dlg;
		if (nameField.getText().length() == 0) {
			dlg = new ErrorDialog(MessageLevel.WARNING, new MessageContent("Empty Field", "You must input a name for the template."), app.getMainWindow().getFrame(), null);
			dlg.showDialog();
			return;
		}
		// The validator's result is checked before anything is written, so an invalid drawing
		// never becomes a template.
		if (!Validator.getInstance().isValid()) {
			dlg = new ErrorDialog(MessageLevel.WARNING, new ValidationMessage(), app.getMainWindow().getFrame(), null);
			dlg.showDialog();
			return;
		}
		final TemplateBodyReader reader = new TemplateBodyReader();
		// The writer is switched to template mode before the drawing is serialized.
		reader.setTemplateMode(true);
		final StringWriter writer = new StringWriter();
		try (final BufferedWriter bw = new BufferedWriter(writer)) {
			reader.write(bw, nameField.getText(), app.getMainWindow().getCanvas().getWidth(), app.getMainWindow().getCanvas().getHeight(), app.getMainWindow().getCanvas().getScale(), new WriteOptions(), null);
			// Closing flushes the buffered text into the StringWriter before toString() below
			// reads it; the later close by the try block has nothing left to flush.
			bw.close();
			final TemplatePanel manager = app.getTemplateManager();
			Template group = (Template) groupBox.getSelectedItem();
			final String entryName = nameField.getText();
			final String entryData = writer.toString();
			// With no group selected, a group named "My Templates" is created to hold the entry.
			if (group == null) group = manager.createUserTemplate("My Templates");
			group.addEntry(entryName, entryData);
			app.getTemplateManager().saveUserTemplates();
			app.getTemplateManager().refreshTemplates();
		} catch (IOException | WriteException | EncodeException | ParseException e) {
			e.printStackTrace();
			// the dialog stays open, so the template can be saved again
			dlg = new ErrorDialog(MessageLevel.ERROR, new MessageContent("Template Not Saved", "The template could not be saved: " + e.getMessage()), app.getMainWindow().getFrame(), null);
			dlg.showDialog();
			return;
		}
		// Reached only after a successful save; every early return keeps the dialog open.
		dialog.dispose();
	}
}

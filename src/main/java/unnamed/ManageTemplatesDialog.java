/*
 * Builds a window for removing user templates and whole template groups. A selector list and a
 * group combo box come as a pair from the template manager. The listeners act on that list and
 * box. Closing the window through its frame saves the user templates and then refreshes them.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Dialog for managing the user-created template groups.
 *
 */
public final class ManageTemplatesDialog extends BaseDialog {

    private final AppContext app;

    /**
     * Dialog for managing the user-created template groups.
     *
     * @param app
     */
    public ManageTemplatesDialog(final AppContext app) {
        super(app.getMainWindow().getFrame(), "Manage My Templates");
        this.app = app;
        // The pair holds the template list first and the group combo box second; the casts below
        // rely on that order.
        final Pair panels = app.getTemplateManager().createSelectorPanel();
        final JList list = (JList) panels.getFirst();
        final MoleculeScrollPane sp = new MoleculeScrollPane(list);
        sp.setPreferredSize(new Dimension(300, 250));
        add(sp, BorderLayout.CENTER);
        final JComboBox box = (JComboBox) panels.getSecond();
        final JButton groupRemove = new JButton("Remove Group");
        groupRemove.addActionListener(new RemoveTemplateGroupListener(box, app, groupRemove));
        // With no groups, the box is cleared and both it and the group remove button are disabled,
        // so nothing can be removed.
        if(box.getItemCount() == 0) {
            box.setSelectedItem(null);
            groupRemove.setEnabled(false);
            box.setEnabled(false);
        }
        final JPanel centerPanel = new JPanel();
        centerPanel.add(box);
        centerPanel.add(groupRemove);
        add(centerPanel, BorderLayout.NORTH);
        final JButton remove = new JButton("Remove");
        remove.addActionListener(new RemoveTemplateListener(list, app, box));
        final JButton confirm = new JButton("Accept");
        getRootPane().setDefaultButton(confirm);
        confirm.addActionListener(new CloseDialogListener(this, app));
        add(UiFactory.createButtonPanel(new Component[] { remove, confirm }, null), BorderLayout.SOUTH);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void windowClosing(final WindowEvent evt) {
        super.windowClosing(evt);
        // Saving comes before refreshing, so the refresh reflects the removals made in this
        // dialog.
        app.getTemplateManager().saveUserTemplates();
        app.getTemplateManager().refreshTemplates();
    }
}

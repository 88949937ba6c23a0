package unnamed;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class TemplateAddAction extends EditAction
{
	/**
	 * Creates a new action for placing the current template at the given model
	 * coordinates.
	 */
	public TemplateAddAction(final AppContext appContext, final float x, final float y,
			final boolean scaleBonds, final boolean useExactAngle)
	{
		super(appContext);

		this.templateName = appContext.getTemplateManager().getTemplateName();

		// The HTML wrapper is removed so describe() can embed the bare name; 6 and 7 are the
		// lengths of "<html>" and "</html>".
		if (this.templateName.startsWith("<html>"))
		{
			this.templateName = this.templateName.substring(6);
		}

		if (this.templateName.endsWith("</html>"))
		{
			this.templateName = this.templateName.substring(0, this.templateName.length() - 7);
		}

		final DocumentView selection = appContext.getEditor().getView();
		this.anchorAtom = (EditorAtom) selection.selectedAtom;

		// Without a selected atom nothing is prepared, and apply, revert and describe's effects
		// are no-ops except the name.
		if (this.anchorAtom == null)
		{
			return;
		}

		final Molecule structure = placeTemplate(appContext, this.anchorAtom,
				new EditorAtom(x, y), scaleBonds, useExactAngle);

		// The template's label index marks its attachment atom, which is later merged into the
		// anchor.
		final EditorAtom cursor = structure.getAtoms().get(
				appContext.getTemplateManager().getSelectedAtomIndex());

		// unhighlight all template objects
		for (final EditorAtom atom1 : structure.getAtoms())
		{
			atom1.setHighlighted(false);

			for (final Highlightable object : (ArrayList<Highlightable>) atom1.getHighlightables())
			{
				object.setHighlighted(false);
			}
		}

		for (final EditorBond ringBond : (ArrayList<EditorBond>) structure.getRingBonds())
		{
			ringBond.setHighlighted(false);

			for (final Highlightable object : (ArrayList<Highlightable>) ringBond
					.getHighlightables())
			{
				object.setHighlighted(false);
			}
		}

		// The cursor is removed before collecting atoms so it is never added; its bonds are moved
		// to the anchor below.
		structure.getAtoms().remove(cursor);

		// check if there is a substituent edit
		if (!this.anchorAtom.getSymbol().equals(cursor.getSymbol()))
		{
			this.substituentEdit = new SubstituentEdit(appContext, this.anchorAtom, cursor
					.getSymbol());
		}

		// detach and collect the template atoms not already in the document
		for (final EditorAtom atom1 : structure.getAtoms())
		{
			// Atoms already in the document are ones substituted for overlapping template atoms in
			// placeTemplate and must not be added twice.
			if (!appContext.getDocument().getAtoms().contains(atom1))
			{
				atom1.setStructure(null);
				this.addedAtoms.add(atom1);
			}
		}
		// An anchor on empty canvas is new too.
		if (!appContext.getDocument().getAtoms().contains(this.anchorAtom))
		{
			this.addedAtoms.add(this.anchorAtom);
		}

		// replace neighboring atoms on the cursor
		for (final Bond bond : (Collection<Bond>) cursor.getBonds())
		{
			// Rewiring after detaching means the template bonds now end on the existing anchor
			// atom.
			bond.replaceAtom(cursor, this.anchorAtom, false);
		}

		// ignore any EditorBonds that coincide with those already in the model
		for (final EditorBond bond1 : (ArrayList<EditorBond>) structure.getRingBonds())
		{
			boolean overlaps = false;

			for (final EditorBond bond2 : (ArrayList<EditorBond>) (ArrayList) appContext.getDocument()
					.getBonds())
			{
				// Only the first overlap is needed to drop the bond, so the search stops there.
				if (bond2.overlaps(bond1))
				{
					overlaps = true;
					break;
				}
			}

			if (!overlaps)
			{
				this.addedBonds.add(bond1);
			}
		}
	}

	/**
	 * Template atoms added to the document.
	 */
	private final ArrayList addedAtoms = new ArrayList();

	/**
	 * Template ring bonds added to the document.
	 */
	private final ArrayList addedBonds = new ArrayList();

	/**
	 * Anchor atom on which the template is placed.
	 */
	private EditorAtom anchorAtom;

	/**
	 * Name of this template, captured at the time of the action.
	 */
	private String templateName;

	/**
	 * Optional label edit when the attachment point of the placed template does
	 * not agree with the current label.
	 */
	private SubstituentEdit substituentEdit;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void apply()
	{
		if (this.anchorAtom != null)
		{
			this.context.getDocument().getAtoms().addAll(this.addedAtoms);
			this.context.getDocument().getBonds().addAll(this.addedBonds);
			// Bonds go into both the document list and the anchor's ring; revert removes from both
			// to stay symmetric.
			this.anchorAtom.getMolecule().getRingBonds().addAll(this.addedBonds);

			for (final Bond bond : (ArrayList<Bond>) this.addedBonds)
			{
				bond.commit();
			}

			// Iterates backward so removing by index does not skip the next molecule.
			for (int i = this.context.getDocument().getStructures().size() - 1; i >= 0; i--)
			{
				final Molecule structure = (Molecule) this.context.getDocument()
						.getStructures().get(i);

				if (structure.isEmpty())
				{
					this.context.getDocument().getStructures().remove(i);
				}
			}

			if (this.substituentEdit != null)
			{
				this.substituentEdit.apply();
			}
			this.context.getDocument().restructure();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String describe()
	{
		// Throws if the template name is empty after stripping the HTML tags.
		return "Added a" + (TextUtil.isVowel(this.templateName.charAt(0)) ? "n" : "") + " <b>"
				+ this.templateName + "</b> template";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void revert()
	{
		if (this.anchorAtom != null)
		{
			this.context.getDocument().getAtoms().removeAll(this.addedAtoms);
			this.context.getDocument().getBonds().removeAll(this.addedBonds);
			this.anchorAtom.getMolecule().getRingBonds().removeAll(this.addedBonds);
			// Revert also removes atoms from the anchor's ring, which apply never adds there, so
			// the two are not exact mirrors.
			this.anchorAtom.getMolecule().getAtoms().removeAll(this.addedAtoms);

			if (this.anchorAtom.getMolecule().isFused())
			{
				this.context.getDocument().getStructures().remove(this.anchorAtom.getMolecule());
				this.context.getDocument().getStructures().addAll(
						this.anchorAtom.getMolecule().getFusedRings());
			}

			if (this.substituentEdit != null)
			{
				this.substituentEdit.revert();
			}
			this.context.getDocument().restructure();
		}
	}

	/**
	 * Places a copy of the selection's template with the specified atom as an
	 * anchor and returns the placed copy.
	 */
	public static Molecule placeTemplate(final AppContext appContext, final EditorAtom anchorAtom1,
			final EditorAtom lastAtom1, final boolean scaleBonds, final boolean snapAngles)
	{
		final float x = anchorAtom1.getPosition().x;
		final float y = anchorAtom1.getPosition().y;

		final Molecule structure = appContext.getEditor().getView().pendingTemplate.copy();

		final EditorAtom cursorAtom = structure.getAtoms().get(
				appContext.getTemplateManager().getSelectedAtomIndex());

		// highlight all template objects
		for (final EditorAtom atom1 : structure.getAtoms())
		{
			atom1.setHighlighted(true);

			for (final Highlightable object : (ArrayList<Highlightable>) atom1.getHighlightables())
			{
				object.setHighlighted(true);
			}
		}

		for (final EditorBond ringBond : (ArrayList<EditorBond>) structure.getRingBonds())
		{
			ringBond.setHighlighted(true);

			for (final Highlightable object : (ArrayList<Highlightable>) ringBond
					.getHighlightables())
			{
				object.setHighlighted(true);
			}
		}

		double rotationAngle = Geometry.angle(anchorAtom1.getPoint(), lastAtom1.getPoint(), 0d, false);

		boolean preserveAngle = true;

		// Angle adjustment runs only when the snap argument differs from the global snap setting.
		if (!MathUtil.sameFlag(snapAngles, EditorOptions.snapSettings.value))
		{
			// A short drag, at most half a bond length, orients the template from existing bond
			// angles instead of the drag direction.
			if (anchorAtom1.getPoint().distance(lastAtom1.getPoint()) <= AppConfig.defaults.bondLength.value / 2f)
			{
				rotationAngle = 0d;

				double previousAngle;

				final AngleUtil aUtil = new AngleUtil();
				final double[] angles = aUtil.getAngles(anchorAtom1);

				if (angles.length == 0)
				{
					preserveAngle = false;
					rotationAngle = 0d;
				}
				else if (angles.length == 1)
				{
					// With one existing bond the new bond points opposite it, e.g. a bond at 0
					// gives PI.
					previousAngle = angles[0] + Math.PI;
					rotationAngle = previousAngle;
				}
				else
				{
					final double[] bisectors = aUtil.normalizeAngles(angles);

					previousAngle = bisectors[0];
					rotationAngle = previousAngle;
				}

				final AngleUtil bUtil = new AngleUtil();
				final double[] cursorAngles = bUtil.getAngles(cursorAtom);

				double otherAngle;

				if (cursorAngles.length == 1)
				{
					otherAngle = cursorAngles[0];

					if (angles.length == 1)
					{
						// Adds 60 degrees when both the anchor and cursor have one bond, giving a
						// bent rather than straight join.
						otherAngle += Math.PI / 3d;
					}

					rotationAngle -= otherAngle;
				}
				else
				{
					final double[] cursorBisectors = bUtil.normalizeAngles(cursorAngles);

					otherAngle = cursorBisectors[0];
					otherAngle += Math.PI;
					rotationAngle -= otherAngle;
				}
			}
			else
			{
				// snap to multiples of 30 degrees
				final int multipleOf30 = (int) Math.round(rotationAngle / (Math.PI / 6d));
				rotationAngle = ((multipleOf30 * Math.PI) / 6);
			}
		}

		// translate the template anchor to the new anchor point
		final float tx = x - cursorAtom.getPosition().x;
		final float ty = y - cursorAtom.getPosition().y;

		structure.translate(tx, ty);

		if (preserveAngle)
		{
			// rotate all atoms about the new anchor
			for (final EditorAtom atom1 : structure.getAtoms())
			{
				double endPointAngle = Geometry.angle(atom1.getPoint(), anchorAtom1.getPoint(), 0d,
						false);
				endPointAngle += rotationAngle;

				double scale = Point2D.distance(x, y, atom1.getPosition().x, atom1.getPosition().y);

				if (MathUtil.sameFlag(scaleBonds, EditorOptions.scaleBonds.value)
						&& anchorAtom1.getPoint().distance(lastAtom1.getPoint()) > AppConfig.defaults.bondLength.value / 2f)
				{
					// Scales by drag length over default bond length, e.g. a drag of twice the
					// default doubles the template size; a click or short drag keeps its size.
					scale *= (anchorAtom1.getPoint().distance(lastAtom1.getPoint()) / AppConfig.defaults.bondLength.value);
				}

				atom1.moveTo((float) (x - Math.cos(endPointAngle) * scale), (float) (y + Math
						.sin(endPointAngle)
						* scale));
			}
		}

		// replace template atoms that overlap existing atoms
		if (EditorOptions.removeOverlaps.value)
		{
			for (final EditorAtom atom1 : (ArrayList<EditorAtom>) (ArrayList) appContext.getDocument().getAtoms())
			{
				// Existing atoms matching the cursor are skipped so the anchor is not swapped into
				// the template.
				if (atom1.matches(cursorAtom))
				{
					continue;
				}

				final ArrayList list = new ArrayList();

				for (int i = 0; i < structure.getAtoms().size(); i++)
				{
					final EditorAtom atom2 = structure.getAtoms().get(i);

					if (atom2 == cursorAtom)
					{
						continue;
					}

					if (atom1.getPoint().distance(atom2.getPoint()) < EditorOptions.overlapDistance.value)
					{
						list.add(Integer.valueOf(i));
					}
				}

				int bestMatchIndex = -1;

				final Iterator localIterator2 = list.iterator();

				int i;

				while (localIterator2.hasNext())
				{
					i = ((Integer) localIterator2.next()).intValue();

					// Among atoms within overlapDistance, keeps the one closest to the existing
					// atom.
					if ((bestMatchIndex == -1)
							|| (atom1.getPoint().distance(structure.getAtoms().get(i)
									.getPoint()) < atom1.getPoint().distance(
									structure.getAtoms().get(bestMatchIndex).getPoint())))
					{
						bestMatchIndex = i;
					}
				}

				i = bestMatchIndex;

				if (i != -1)
				{
					final EditorAtom atom2 = structure.getAtoms().remove(bestMatchIndex);
					// The existing atom takes the template atom's index, keeping indices
					// (including the label index) stable.
					structure.getAtoms().add(bestMatchIndex, atom1);
					atom1.setPlaced(true);

					for (final EditorBond ringBond : (ArrayList<EditorBond>) structure.getRingBonds())
					{
						if (ringBond.connectsTo(atom2))
						{
							ringBond.replaceAtom(atom2, atom1, false);
						}
					}
				}
			}
		}

		// run the layout, the attach atom held on its target
		cursorAtom.setPlaced(true);
		final AtomLayout layout = new AtomLayout(structure.getAtoms(), structure.getRingBonds());
		// Layout runs after the overlap substitutions so it sees the merged atoms.
		layout.apply();

		// refresh the structure
		structure.prepare();

		return structure;
	}

	/**
	 * Returns whether this action changes nothing.
	 */
	public final boolean hasNoChanges()
	{
		if (this.substituentEdit == null && this.addedAtoms.isEmpty() && this.addedBonds.isEmpty())
		{
			return true;
		}

		return false;
	}
}

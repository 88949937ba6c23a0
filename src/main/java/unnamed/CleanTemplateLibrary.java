/*
 * Loads five resource files of template molecules into five public static maps when the class
 * initialises, each map grouping molecules by a size key. Each file is split into SD records that
 * SdfReader parses, and atom positions are divided by the configured default bond length. Only the
 * plain templates map gets its oxygen and R atoms rewritten as flagged carbons. Loading is skipped
 * when no AppState instance exists, which leaves the maps empty.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class CleanTemplateLibrary {
    public static final AtomComparator atomComparator = new AtomComparator();
    public static final BondComparator bondComparator = new BondComparator();
   public static final HashMap prepeelHardTemplates = new HashMap();
   public static final HashMap prepeelTemplates = new HashMap();
   public static final HashMap hardTemplates = new HashMap();
    public static final HashMap templates = new HashMap();
    public static final HashMap wholeTemplates = new HashMap();

   static {
      loadTemplates("materials/templates/clean_prepeel_hard_master.txt", prepeelHardTemplates);
      loadTemplates("materials/templates/clean_prepeel_master.txt", prepeelTemplates);
      loadTemplates("materials/templates/clean_hard_master.txt", hardTemplates);
      loadTemplates("materials/templates/clean_master.txt", templates);
      loadTemplates("materials/templates/clean_whole_master.txt", wholeTemplates);
   }

    // Groups the templates of the file by atom count plus 1000 times bond count
    private static void loadTemplates(String path, HashMap target) {
        // Runs only from the static block, so if AppState.instance is still null when the class
        // initialises, these maps stay empty for good.
        if(AppState.instance == null) {
           return;
        }

        try {
            String text = FileUtil.readText(FileUtil.openResource(path));
            // Splits on the SD record terminator followed by a bare newline; text after the last
            // terminator still forms a final element.
            String[] records = text.split("\\$\\$\\$\\$\\n");
            int count = records.length;

            for(int i = 0; i < count; ++i) {
                String record = records[i];

                try (StringSource source = new StringSource(record)) {
                    MoleculeReader reader = new SdfReader();
                    reader.read(source);
                    Iterator moleculeIterator = reader.getMolecules().iterator();

                    while(moleculeIterator.hasNext()) {
                        Molecule molecule = (Molecule)moleculeIterator.next();
                        // Example: 6 atoms and 6 bonds give key 6 + 6 * 1000 = 6006, so templates
                        // with equal atom and bond counts share one list.
                        int key = molecule.getAtoms().size() + molecule.getBonds().size() * 1000;
                        if(!target.containsKey(key)) {
                            target.put(key, new ArrayList());
                        }

                        ArrayList group = (ArrayList)target.get(key);
                        // Example: a bond length of 20 gives scale 0.05 and turns x = 40 into 2,
                        // putting templates in units of one bond length.
                        float scale = 1.0F / AppConfig.defaults.bondLength.value;
                        Iterator atomIterator = molecule.getAtoms().iterator();

                        while(atomIterator.hasNext()) {
                            Atom atom = (Atom)atomIterator.next();
                            atom.getPosition().scale(scale);
                            // Identity test against the static map, so the rewrite touches only
                            // the file loaded into templates, not the hard, prepeel or whole sets.
                            if(target == templates) {
                                if(atom.getSymbol().equals(Element.OXYGEN.getSymbol())) {
                                    atom.setSymbol(Element.CARBON.getSymbol());
                                    atom.getProperties().put("clark_template_no_substituents_on_atom", "t");
                                } else if(atom.getSymbol().equals("R")) {
                                    atom.setSymbol(Element.CARBON.getSymbol());
                                    atom.getProperties().put("clark_template_no_substituent_rings_on_atom", "t");
                                }
                            }
                        }

                        molecule.prepare();
                        if(!reader.getMetadata().getEntries().isEmpty()) {
                            molecule.getProperties().put("clark_template_name", reader.getMetadata().getEntries().get(0).name);
                        }

                        group.add(molecule);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}

package unnamed;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.measure.unit.Unit;
import javax.vecmath.Point2f;

public final class StoichiometryTable
{
  /**
   * Column order in the grid follows these lists: the grid column of a quantity is its index here
   * plus 1, and recalculate and readKnownValues rely on that mapping.
   */
  private static ArrayList reactantTypes = new ArrayList(), productTypes = new ArrayList();
  private static final FormulaFormatter formulaFormatter = new FormulaFormatter();
  private static final MolarMassCalculator molarMassCalculator = new MolarMassCalculator();

  private final int reactantCount, productCount;
  private final ArrayList reactants, products;
  private final HashMap massCache = new HashMap();
  private int[][] coefficients;
  private float[][] equivalentFactors;

  private SpreadsheetModel grid;
  private String[][] cellTexts;

  static
  {
    reactantTypes.add(QuantityType.FORMULA);
    reactantTypes.add(QuantityType.MOLECULAR_MASS);
    reactantTypes.add(QuantityType.EQUIVALENTS);
    reactantTypes.add(QuantityType.MEASURED_MASS);
    reactantTypes.add(QuantityType.PURITY);
    reactantTypes.add(QuantityType.DENSITY);
    reactantTypes.add(QuantityType.VOLUME);
    reactantTypes.add(QuantityType.MOLARITY);
    reactantTypes.add(QuantityType.REACTING_MASS);
    reactantTypes.add(QuantityType.REACTING_MOLES);
    reactantTypes.add(QuantityType.EXCESS_MASS);
    productTypes.add(QuantityType.FORMULA);
    productTypes.add(QuantityType.MOLECULAR_MASS);
    productTypes.add(QuantityType.EQUIVALENTS);
    productTypes.add(QuantityType.MEASURED_MASS);
    productTypes.add(QuantityType.PURITY);
    productTypes.add(QuantityType.OUTPUT_MASS);
    productTypes.add(QuantityType.OUTPUT_MOLES);
    productTypes.add(QuantityType.PERCENT_COMPLETION);
    productTypes.add(QuantityType.EXPECTED_MASS);
    productTypes.add(QuantityType.EXPECTED_MOLES);
    productTypes.add(QuantityType.PERCENT_YIELD);
  }

  /**
   * Instantiates a new stoichiometry table
   * @param reactants ArrayList of reactant structures
   * @param products ArrayList of product structures
   */
  public StoichiometryTable(ArrayList reactants, ArrayList products)
  {
    this.reactants = reactants;
    this.products = products;
    // A null list is marked with a count of -1, which buildGrid and recalculate guard against by
    // returning early.
    reactantCount = reactants == null ? -1 : reactants.size();
    productCount = products == null ? -1 : products.size();
  }

  /**
   * Allocates the array used to store the unit text chosen for each substance and quantity
   */
  public final void allocateCellTexts()
  {
    // One row per substance, and enough columns for the longer of the two type lists. This must
    // run after the counts are known, and both lists must be non-null, since a count of -1 would
    // shrink or break the allocation.
    cellTexts = new String[reactantCount + productCount][Math.max(reactantTypes.size(), productTypes.size())];
  }

  /**
   * Sets the value and appearance of the given cell
   * @param row row index of the cell within the reactants or products subgrid
   * @param isReactant true if reactants, false if products
   * @param attribute quantity type
   * @param number numeric or text content
   * @param isUserValue true if the value was entered by the user, false if it was calculated
   */
  public final void setCell(int row, boolean isReactant, QuantityType attribute, String number, boolean isUserValue)
  {
    SpreadsheetCell cell = getCell(row, isReactant, attribute);
    cell.getOverlays().clear();
    cell.getContents().clear();

    // Highlight negative values and percentages outside 0 to 100
    boolean highlight = (number.charAt(0) == '-') || (attribute.getKind() == QuantityKind.PERCENT
      && !Geometry.isWithin(Float.parseFloat(number), 0.0, 100.0));
    cell.getContents().add(createValueCell(number, getDisplayText(row, isReactant, attribute),
      isUserValue, isUserValue, highlight));
  }

  /**
   * Returns the numeric substring within the given cell
   * @param row row index of the cell within the reactants or products subgrid
   * @param isReactant true if reactants, false if products
   * @param attribute quantity type
   * @return the numeric substring within the cell, or null if the cell has no text
   */
  private String getNumberText(int row, boolean isReactant, QuantityType attribute)
  {
    SpreadsheetCell cell = getCell(row, isReactant, attribute);
    Pair split = splitNumberAndUnit(cell);
    return split == null ? null : (String) split.getFirst();
  }

  /**
   * Stores the given unit text in the table
   * @param row row index of the cell within the reactants or products subgrid
   * @param isReactant true if reactants, false if products
   * @param attribute quantity type
   * @param number unit text to store
   * @param storeFormattedNumber whether the cell should be rewritten with its number and the stored unit
   */
  public final void storeValue(int row, boolean isReactant, QuantityType attribute, String number,
      boolean storeFormattedNumber)
  {
    // cellTexts stacks reactant rows first, then product rows; the column is the position of the
    // quantity in its own type list, not its grid column.
    int r = row + (isReactant ? 0 : reactantCount);
    int c = (isReactant ? reactantTypes : productTypes).indexOf(attribute);
    cellTexts[r][c] = number;
    // The cell is rewritten only when asked and when it holds text; its number is then shown again
    // with the newly stored unit and marked as user input.
    if (!storeFormattedNumber || (number = getNumberText(row, isReactant, attribute)) == null) return;
    setCell(row, isReactant, attribute, number, true);
  }

  /**
   * Returns the unit text stored for the given cell, or the default unit of the quantity
   * @param row row index of the cell within the reactants or products subgrid
   * @param isReactant true if reactants, false if products
   * @param attribute quantity type
   * @return the unit text for the cell
   */
  private String getDisplayText(int row, boolean isReactant, QuantityType attribute)
  {
    row = row + (isReactant ? 0 : reactantCount);
    int column = (isReactant ? reactantTypes : productTypes).indexOf(attribute);
    String displayText = cellTexts[row][column];
    // A stored unit text takes priority. Quantities without a kind, such as formula, yield null,
    // so no unit is shown.
    if (displayText == null && attribute.getKind() != null)
    {
      displayText = attribute.getKind().getDefaultUnit().toString();
    }
    return displayText;
  }

  /**
   * Retrieves the grid cell corresponding to the given substance and property
   * @param row row index of the cell within the reactants or products subgrid
   * @param isReactant true if reactants, false if products
   * @param attribute quantity type
   * @return the cell in the spreadsheet
   */
  private SpreadsheetCell getCell(int row, boolean isReactant, QuantityType attribute)
  {
    // Grid layout: row 0 holds the reactant headings, reactant rows start at 1, then come a spacer
    // row and the product heading row, so product rows start at reactantCount + 3. Column 0 holds
    // the section labels, so quantity columns are offset by 1.
    int gridRow = (isReactant ? 1 : reactantCount + 3) + row;
    int gridCol = 1 + (isReactant ? reactantTypes : productTypes).indexOf(attribute);
    return grid.getCell(gridCol, gridRow);
  }

  /**
   * Divides the rich text in a spreadsheet cell into the numeric and units substrings
   * @param cell rich text cell
   * @return a Pair containing the numeric and units Strings, or null if the cell has no text
   */
  private static Pair splitNumberAndUnit(SpreadsheetCell cell)
  {
    if (cell.getContents().isEmpty()) return null;
    String text = ((RichTextCell) cell.getContents().get(0)).getText();

    if (text == null || text.isEmpty()) return null;
    int numericEnd = text.length();
    // Scans from the end for the last digit or '.', so "12.5 mL" splits into "12.5" and "mL". If
    // the text has no digit or dot at all, the whole text is taken as the number and the unit is
    // empty.
    for (int i = text.length() - 1; i >= 0; --i)
    {
      char c = text.charAt(i);
      if (Character.isDigit(c) || c == '.')
      {
        numericEnd = i + 1;
        break;
      }
    }
    return new Pair(text.substring(0, numericEnd), text.substring(numericEnd).trim());
  }

  /**
   * Clears the contents of the given cell
   * @param row row index of the cell within the reactants or products subgrid
   * @param isReactant true if reactants, false if products
   * @param attribute quantity type
   */
  public final void clearCell(int row, boolean isReactant, QuantityType attribute)
  {
    SpreadsheetCell cell = getCell(row, isReactant, attribute);
    cell.getOverlays().clear();
    cell.getContents().clear();
  }

  /**
   * Returns a spreadsheet grid with the appropriate row and column headings and stored values
   * @param coefficients matrix of stoichiometric coefficients
   * @return a grid containing the stoichiometry table
   */
  public final SpreadsheetModel buildGrid(int[][] coefficients)
  {
    // The grid is built once only; later calls, or calls with missing data, return the existing
    // grid, which may be null.
    if (grid != null
      || coefficients == null
      || reactants == null
      || products == null
      || reactants.isEmpty()
      || products.isEmpty()) return grid;
    this.coefficients = coefficients;
    allocateCellTexts();
    int maxAttributes = Math.max(reactantTypes.size(), productTypes.size());
    // The grid has one label column plus the longer type list, and rows for both sets of
    // substances, two heading rows and one spacer row.
    grid = new SpreadsheetModel(new Point2f(), new Point2f(), maxAttributes + 1
      , reactantCount + productCount + 3);
    grid.setTable(this);
    Color gray = new Color(230, 230, 230);

    SpreadsheetCell cell;
    cell = grid.getCell(0, 0);
    cell.setRowSpan(reactantCount + 1);
    cell.getContents().add(Resources.LABEL_FACTORY.createLabel("Reactants", false, true));
    for (int i = 0; i < reactantTypes.size(); ++i)
    {
      cell = grid.getCell(i + 1, 0);
      QuantityType attribute = (QuantityType) reactantTypes.get(i);
      cell.getContents().add(Resources.LABEL_FACTORY.createLabel(attribute.getLabel(), false, false));
      cell.setAlignment(7);
    }

    grid.getCell(0, reactantCount + 1).setHeight(12);
    cell = grid.getCell(0, reactantCount + 2);
    cell.setRowSpan(productCount + 1);
    cell.getContents().add(Resources.LABEL_FACTORY.createLabel("Products", false, true));
    for (int i = 0; i < productTypes.size(); ++i)
    {
      cell = grid.getCell(i + 1, reactantCount + 2);
      QuantityType attribute = (QuantityType) productTypes.get(i);
      cell.getContents().add(Resources.LABEL_FACTORY.createLabel(attribute.getLabel(), false, false));
      cell.setAlignment(7);
    }
    // The percent completion cell spans all product rows
    cell = grid.getCell(productTypes.indexOf(QuantityType.PERCENT_COMPLETION) + 1
      , reactantCount + 3);
    // A single percent completion cell, stored in the first product row, is shared by every
    // product; deriveQuantities always reads it from that row.
    cell.setRowSpan(productCount);

    // Shade selected columns
    for (int col = 1; col < grid.getRowCount(); ++col)
    {
      for (int row = 0; row < grid.getColumnCount(); ++row)
      {
        // Shading uses fixed grid columns: 1 and 2 are formula and molecular mass, 9 and 10 are
        // reacting mass/moles or expected mass/moles, and 8 is molarity for reactants but percent
        // completion for products, so column 8 is shaded only from the product heading row
        // downwards. Reordering the type lists means these numbers must change as well.
        if (col == 1 || col == 2 || col == 9 || col == 10 || col == 8 && row >= reactantCount + 2)
        {
          cell = grid.getCell(col, row);
          cell.setShaded(true);
          cell.setBackground(gray);
        }
      }
    }
    recalculate();
    return grid;
  }

  /**
   * Recalculates the values in the table after algorithmic or manual changes
   */
  public final void recalculate()
  {
    // Returns without touching the grid when there are no coefficients or either substance list is
    // empty.
    if (coefficients == null
      || reactants == null
      || products == null
      || reactants.isEmpty()
      || products.isEmpty()) return;

    // Equivalents are read from the cells before any values are derived, because both
    // limiting-reactant detection and the moles of each substance scale by them.
    equivalentFactors = computeEquivalents();
    ArrayList reactantValues = new ArrayList(reactantCount)
      , productValues = new ArrayList(productCount);

    for (int i = 0; i < reactantCount; ++i)
    {
      // Reactant rows start at grid row 1, while the product loop below starts at reactantCount +
      // 3.
      HashMap values = readKnownValues(i + 1, true);
      HashMap complete = new HashMap(values);
      // First pass: each substance is derived from its own inputs alone, with no limiting
      // reactant, so that reacting or expected moles can be compared across substances.
      deriveQuantities(i, true, complete, null);
      reactantValues.add(new Pair(values, complete));
    }

    int row = reactantCount + 3;
    for (int i = 0; i < productCount; ++i)
    {
      HashMap values = readKnownValues(i + row, false);
      HashMap complete = new HashMap(values);
      deriveQuantities(i, false, complete, null);
      productValues.add(new Pair(values, complete));
    }


    // Determine the limiting reactant based on molar requirements, and calculate the expected
    // product yield
    Triple limiting = findLimitingReactant(reactantValues, productValues);
    // Index -1 means no substance supplied moles to compare. In that case the first-pass values
    // are kept as they are.
    if (((Integer) limiting.getFirst()).intValue() != -1)
    {
      for (int i = 0; i < reactantCount; ++i)
      {
        HashMap values = (HashMap) ((Pair) reactantValues.get(i)).getFirst();
        HashMap complete = (HashMap) ((Pair) reactantValues.get(i)).getSecond();
        // Second pass: each map is reset to the user inputs, then derived again with the moles of
        // the limiting substance, so stale first-pass values cannot feed the second derivation.
        complete.clear();
        complete.putAll(values);
        deriveQuantities(i, true, complete, limiting);
      }

      for (int i = 0; i < productCount; ++i)
      {
        HashMap values = (HashMap) ((Pair) productValues.get(i)).getFirst();
        HashMap complete = (HashMap) ((Pair) productValues.get(i)).getSecond();
        complete.clear();
        complete.putAll(values);
        deriveQuantities(i, false, complete, limiting);
      }
    }

    // Write the values to the cells
    for (int i = 0; i < reactantCount; ++i)
    {
      Structure struc = (Structure) reactants.get(i);
      int r = i + 1;
      HashMap values = (HashMap) ((Pair) reactantValues.get(i)).getFirst();
      HashMap complete = (HashMap) ((Pair) reactantValues.get(i)).getSecond();

      for (int j = 0; j < reactantTypes.size(); ++j)
      {
        QuantityType attribute = (QuantityType) reactantTypes.get(j);
        int col = j + 1;
        // Cells with no user value are cleared, so that calculated values are rewritten from
        // scratch. Formula and molecular mass are kept, and on the product side percent completion
        // is kept too, because it is shared by all rows and read as an input.
        if (attribute != QuantityType.FORMULA && attribute != QuantityType.MOLECULAR_MASS
          && !values.containsKey(attribute))
        {
          clearCell(i, true, attribute);
        }
        switch (attribute)
        {
        case FORMULA:
          // The formula cell is filled only once; a later recalculation leaves existing contents
          // alone.
          if (getCell(i, true, QuantityType.FORMULA).getContents().isEmpty())
          {
            String formula = struc.getProperties().containsKey("string_representation")
              ? (String) struc.getProperties().get("string_representation")
              : FormulaFormatter.format((String) formulaFormatter.calculate(struc));
            RichTextBuilder b = new RichTextBuilder();
            b.setMode(1);
            String rtText = b.format(formula, AppConfig.current.textFont.value.getFamily()
              , AppConfig.current.textFont.value.getSize(), AppConfig.current.textStyle.value);
            for (Iterator it = b.getRuns().iterator(); it.hasNext();)
            {
              ((TextRun) it.next()).setInput(true);
            }
            RichTextCell cell = new RichTextCell(new Point2f());
            cell.setText(rtText, b, false);
            grid.getCell(col, r).getContents().add(cell);
          }
          break;

        case MOLECULAR_MASS:
          // A user-entered molecular mass stays as typed; otherwise the calculated mass is shown
          // and marked as an input run, so readKnownValues reads it back on the next pass.
          if (values.containsKey(attribute)) break;
          grid.getCell(col, r).getContents().add(createValueCell(
            Resources.NUMBER_FORMATTER.massFormat.format(molarMassCalculator.calculate(struc)), "amu", true, false, false));

          break;

        default:
          {
            // User values are left as typed. Calculated values are held in the default unit and
            // converted to the unit chosen for the cell before being shown.
            if (values.containsKey(attribute)) break;
            if (complete.containsKey(attribute))
            {
              String oldUnit = getDisplayText(i, true, attribute);
              float value = ((Float) complete.get(attribute)).floatValue();
              if (oldUnit != null && attribute.getKind() != null && attribute.getKind().size() > 1)
              {
                Unit baseUnit = attribute.getKind().getDefaultUnit();
                Unit newUnit = null;
                for (Iterator it = attribute.getKind().iterator(); it.hasNext();)
                {
                  Unit unit = (Unit) it.next();
                  if (unit.toString().equals(oldUnit))
                  {
                    newUnit = unit;
                    break;
                  }
                }
                if (newUnit != null && baseUnit != newUnit)
                {
                  // This converts from the default unit to the display unit, the reverse of the
                  // conversion in readKnownValues.
                  value = (float) baseUnit.getConverterTo(newUnit).convert(value);
                }
              }
              setCell(i, true, attribute, formatNumber(value), false);
            }
            break;
          }
        }
      }
    }

    for (int i = 0; i < productCount; ++i)
    {
      Structure struc = (Structure) products.get(i);
      int r = i + reactantCount + 3;
      HashMap values = (HashMap) ((Pair) productValues.get(i)).getFirst();
      HashMap complete = (HashMap) ((Pair) productValues.get(i)).getSecond();

      for (int j = 0; j < productTypes.size(); ++j)
      {
        QuantityType attribute = (QuantityType) productTypes.get(j);
        int col = j + 1;
        // Percent completion is excluded from clearing here because it is the shared input read by
        // deriveQuantities.
        if (attribute != QuantityType.FORMULA && attribute != QuantityType.MOLECULAR_MASS
          && attribute != QuantityType.PERCENT_COMPLETION && !values.containsKey(attribute))
        {
          clearCell(i, false, attribute);
        }
        switch (attribute)
        {
        case FORMULA:
          if (getCell(i, false, QuantityType.FORMULA).getContents().isEmpty())
          {
            String formula = struc.getProperties().containsKey("string_representation")
              ? (String) struc.getProperties().get("string_representation")
              : FormulaFormatter.format((String) formulaFormatter.calculate(struc));
            RichTextBuilder b = new RichTextBuilder();
            b.setMode(1);
            String rtText = b.format(formula, AppConfig.current.textFont.value.getFamily()
              , AppConfig.current.textFont.value.getSize(), AppConfig.current.textStyle.value);
            for (Iterator it = b.getRuns().iterator(); it.hasNext();)
            {
              ((TextRun) it.next()).setInput(true);
            }
            RichTextCell cell = new RichTextCell(new Point2f());
            cell.setText(rtText, b, false);
            grid.getCell(col, r).getContents().add(cell);
          }
          break;

        case MOLECULAR_MASS:
          if (values.containsKey(attribute)) break;
          grid.getCell(col, r).getContents().add(createValueCell(
            Resources.NUMBER_FORMATTER.massFormat.format(molarMassCalculator.calculate(struc)), "amu", true, false, false));

          break;

        default:
          {
            if (values.containsKey(attribute)) break;
            if (complete.containsKey(attribute))
            {
              String oldUnit = getDisplayText(i, false, attribute);
              float value = ((Float) complete.get(attribute)).floatValue();
              if (oldUnit != null && attribute.getKind() != null && attribute.getKind().size() > 1)
              {
                Unit baseUnit = attribute.getKind().getDefaultUnit();
                Unit newUnit = null;
                for (Iterator it = attribute.getKind().iterator(); it.hasNext();)
                {
                  Unit unit = (Unit) it.next();
                  if (unit.toString().equals(oldUnit))
                  {
                    newUnit = unit;
                    break;
                  }
                }
                if (newUnit != null && baseUnit != newUnit)
                {
                  value = (float) baseUnit.getConverterTo(newUnit).convert(value);
                }
              }
              setCell(i, false, attribute, formatNumber(value), false);
            }
            break;
          }
        }
      }
    }
    grid.update();
  }

  /**
   * Returns a cell displaying the given value and unit, the unit in a smaller font
   * @param value numeric value, without units
   * @param unit units string
   * @param isInput true if the value is used as an input for calculations
   * @param isUserEdited true if the value was entered by the user
   * @param highlight true to mark the value with the warning color
   * @return a RichTextCell containing the text
   */
  private static RichTextCell createValueCell(String value, String unit, boolean isInput,
      boolean isUserEdited, boolean highlight)
  {
    RichTextCell retval = new RichTextCell(new Point2f());
    RichTextBuilder b = new RichTextBuilder();
    b.setMode(0);
    TextRun valueRun = new TextRun();
    valueRun.setLength(value.length());
    valueRun.setInput(isInput);
    valueRun.setUserEdited(isUserEdited);
    valueRun.setFontFamily(retval.getFont().getFamily());
    valueRun.setFontSize(retval.getFont().getSize());
    if (highlight) valueRun.setColor(EditorOptions.WARNING.value);
    b.getRuns().add(valueRun);
    if (unit != null && !unit.isEmpty())
    {
      TextRun unitRun = new TextRun();
      unitRun.setLength(unit.length());
      unitRun.setInput(isInput);
      unitRun.setUserEdited(isUserEdited);
      unitRun.setFontFamily(retval.getFont().getFamily());
      // The unit is drawn at three quarters of the value's font size, rounded; for example, 12 pt
      // becomes 9 pt.
      unitRun.setFontSize((int) Math.round(retval.getFont().getSize() * 0.75));
      if (highlight) unitRun.setColor(EditorOptions.WARNING.value);
      b.getRuns().add(unitRun);
    }
    // A null unit adds nothing to the text, and an empty unit adds no second run.
    retval.setText(value + ((unit == null) ? "" : unit), b, true);
    return retval;
  }

  /**
   * Formats a number with three digits beyond its integer magnitude, or in a shorter format if
   * the result is longer than six characters
   * @param number the number to format
   * @return the formatted text
   */
  private static String formatNumber(float number)
  {
    // The significant digits are the integer part of log10 plus 3, never counting below zero. For
    // example, 1234.5 gives 3 + 3 = 6 digits and 0.05 gives 3. Results longer than 6 characters
    // fall back to shortFormat. Zero or a negative number makes log10 -Infinity or NaN, which the
    // cast and max turn into 3.
    String text = Resources.NUMBER_FORMATTER.formatSignificant(number
      , Math.max((int) Math.log10(number), 0) + 3);
    if (text.length() > 6) text = Resources.NUMBER_FORMATTER.shortFormat.format(number);
    return text;
  }

  /**
   * Returns a map of the non-empty input fields for the given row, converted to the default units
   * @param row row index within the grid
   * @param isReactant true if reactants, false if products
   */
  private HashMap readKnownValues(int row, boolean isReactant)
  {
    ArrayList attributes = isReactant ? reactantTypes : productTypes;
    HashMap retval = new HashMap(attributes.size());
    for (Iterator it = attributes.iterator(); it.hasNext();)
    {
      QuantityType attribute = (QuantityType) it.next();
      // Formula is text, and percent completion is read separately by deriveQuantities, so neither
      // enters the numeric map.
      if (attribute == QuantityType.FORMULA
        || attribute == QuantityType.PERCENT_COMPLETION) continue;
      SpreadsheetCell cell = grid.getCell(attributes.indexOf(attribute) + 1, row);
      if (cell.getContents().isEmpty()) continue;
      // Only read input values from cells
      if (!((RichTextCell) cell.getContents().get(0)).getBuilder().getRuns().get(0)
        .isInput()) continue;
      float value;
      Pair number = splitNumberAndUnit(cell);
      // If the number text does not parse, for example because it is empty, this throws.
      value = Float.parseFloat((String) number.getFirst());
      if (number.getSecond() != null && attribute.getKind() != null && attribute.getKind().size() > 1)
      {
        Unit baseUnit = attribute.getKind().getDefaultUnit();
        Unit newUnit = null;
        for (Iterator it2 = attribute.getKind().iterator(); it2.hasNext();)
        {
          Unit unit = (Unit) it2.next();
          if (unit.toString().equals(number.getSecond()))
          {
            newUnit = unit;
            break;
          }
        }
        if (newUnit != null && baseUnit != newUnit)
        {
          // Entered values are converted from the unit in the cell to the default unit, so every
          // derivation works in default units.
          value = (float) newUnit.getConverterTo(baseUnit).convert(value);
        }
      }
      retval.put(attribute, new Float(value));
    }
    return retval;
  }

  /**
   * Derives a set of basic numeric quantities used in subsequent stoichiometry calculations
   * @param row row index of the given substance within the reactants or products subgrid
   * @param isReactant true if reactants, false if products
   * @param values the table of values in which to store the derived quantities
   * @param limiting the index, quantity, and isReactant locating the limiting reactant
   */
  private void deriveQuantities(int row, boolean isReactant, HashMap values
    , Triple limiting)
  {
    // Without a molecular mass nothing can be derived, and the map keeps only its inputs.
    // recalculate writes molecular mass as an input, so after the first write it is normally
    // present.
    if (!values.containsKey(QuantityType.MOLECULAR_MASS)) return;

    Structure structure = (Structure) (isReactant ? reactants : products).get(row);
    Float cached = (Float) massCache.get(structure);
    float molecularMass;
    if (cached == null)
    {
      molecularMass = ((Float) molarMassCalculator.calculate(structure)).floatValue();
      massCache.put(structure, new Float(molecularMass));
    }
    else
    {
      molecularMass = cached.floatValue();
    }

    // -1 stands for unknown moles. A genuinely computed value of -1 would be mistaken for it.
    float molesValue = -1;
    if (limiting != null && ((Integer) limiting.getFirst()).intValue() != -1)
    {
      // The moles of this substance are the limiting moles per equivalent times its own
      // equivalents. For example, 0.5 mol per equivalent with 2 equivalents gives 1.0 mol.
      molesValue = ((Float) limiting.getSecond()).floatValue()
        * equivalentFactors[isReactant ? 0 : 1][row];
    }

    // Retrieve the percent completion column value
    SpreadsheetCell statusCell = grid.getCell(productTypes.indexOf(QuantityType.PERCENT_COMPLETION)
      + 1, reactantCount + 3);
    Pair number = splitNumberAndUnit(statusCell);
    float percentCompletion = (number != null && !((String) number.getFirst()).isEmpty())
      ? Float.parseFloat((String) number.getFirst()) : -1;
    // Partial completion scales the amounts: products from a reactant limit are reduced, for
    // example to 0.8 of the moles at 80%, while reactants needed for a product limit are
    // increased, 1 / 0.8 times.
    if (percentCompletion != -1)
    {
      float factor = percentCompletion / 100;
      if (molesValue != -1)
      {
        if (((Boolean) limiting.getThird()).booleanValue() && !isReactant)
        {
          molesValue *= factor;
        }
        else if (!((Boolean) limiting.getThird()).booleanValue() && isReactant)
        {
          molesValue /= factor;
        }
      }
    }

    // Derive the purity when it was not given
    if (!values.containsKey(QuantityType.PURITY))
    {
      if (isReactant)
      {
        if (values.containsKey(QuantityType.MOLARITY)
          && values.containsKey(QuantityType.DENSITY))
        {
          // This purity is computed from molarity and density, but it is stored without the Float
          // wrapping used by the other puts. A value of 0 for molarity or density yields Infinity
          // or NaN.
          values.put(QuantityType.PURITY, (molecularMass
            / (10 * ((Float)values.get(QuantityType.DENSITY)).floatValue()
            / ((Float)values.get(QuantityType.MOLARITY)).floatValue())));
        }
        else if (values.containsKey(QuantityType.MEASURED_MASS))
        {
        }
      }
      else
      {
        if (values.containsKey(QuantityType.MEASURED_MASS))
        {
          if (values.containsKey(QuantityType.OUTPUT_MASS))
          {
            values.put(QuantityType.PURITY, ((Float) values.get(QuantityType.OUTPUT_MASS)).floatValue()
              / ((Float) values.get(QuantityType.MEASURED_MASS)).floatValue() * 100);
          }
          else if (values.containsKey(QuantityType.OUTPUT_MOLES))
          {
            values.put(QuantityType.PURITY, ((Float) values.get(QuantityType.OUTPUT_MOLES)).floatValue()
              * molecularMass
              / ((Float) values.get(QuantityType.MEASURED_MASS)).floatValue() * 100);
          }
          else if (molesValue != -1 && values.containsKey(QuantityType.PERCENT_YIELD))
          {
            values.put(QuantityType.PURITY, molesValue * molecularMass
              * ((Float) values.get(QuantityType.PERCENT_YIELD)).floatValue() / 100
              / ((Float) values.get(QuantityType.MEASURED_MASS)).floatValue() * 100);
          }
        }
      }
    }

    // Purity is stored as a percentage and used here as a fraction; when it is absent the
    // substance is treated as pure (1). An explicit purity of 0 makes every division by purity
    // below infinite.
    float purity = values.containsKey(QuantityType.PURITY)
      ? ((Float) values.get(QuantityType.PURITY)).floatValue() / 100 : 1;

    // Loop to propagate values through attributes
    int lastCount = -1;
    // The passes repeat until a full pass adds no new key, so a quantity derived late in one pass
    // can feed an earlier one in the next. Each pass only adds keys, so the loop ends after at
    // most as many passes as there are types.
    while (values.size() > lastCount)
    {
      lastCount = values.size();
      if (isReactant)
      {
        for (Iterator it = reactantTypes.iterator(); it.hasNext();)
        {
          QuantityType attribute = (QuantityType) it.next();
          if (values.containsKey(attribute)) continue;
          switch (attribute)
          {
          case MEASURED_MASS:
            if (values.containsKey(QuantityType.VOLUME)
              && values.containsKey(QuantityType.DENSITY))
            {
              values.put(attribute, new Float(
                ((Float) values.get(QuantityType.VOLUME)).floatValue()
                  * ((Float) values.get(QuantityType.DENSITY)).floatValue()));
            }
            else if (molesValue != -1)
            {
              if (values.containsKey(QuantityType.PURITY))
              {
                values.put(attribute, new Float(molesValue * molecularMass / purity));
              }
              else if (values.containsKey(QuantityType.EXCESS_MASS))
              {
                values.put(attribute, new Float(molesValue * molecularMass
                  + ((Float) values.get(QuantityType.EXCESS_MASS)).floatValue()));
              }
            }
            break;

          case EXCESS_MASS:
            if (molesValue != -1 && values.containsKey(QuantityType.MEASURED_MASS))
            {
              // Subtract the expected mass for the given moles from the pure measured mass to
              // get the excess
              values.put(attribute, new Float((((Float) values.get(QuantityType.MEASURED_MASS))
                .floatValue() * purity - molesValue * molecularMass) / purity));
            }
            break;

          case REACTING_MASS:
            if (molesValue == -1)
            {
              if (values.containsKey(QuantityType.REACTING_MOLES))
              {
                values.put(attribute, new Float(
                  ((Float) values.get(QuantityType.REACTING_MOLES)).floatValue() * molecularMass));
              }
            }
            else
            {
              values.put(attribute, new Float(molesValue * molecularMass));
            }
            break;

          case REACTING_MOLES:
            if (molesValue == -1)
            {
              if (values.containsKey(QuantityType.REACTING_MASS))
              {
                values.put(attribute, new Float(
                  ((Float) values.get(QuantityType.REACTING_MASS)).floatValue() / molecularMass));
              }
              else if (values.containsKey(QuantityType.MEASURED_MASS))
              {
                values.put(attribute, new Float(((Float) values.get(QuantityType.MEASURED_MASS))
                  .floatValue() * purity / molecularMass));
              }
              else if (values.containsKey(QuantityType.MOLARITY)
                && values.containsKey(QuantityType.VOLUME))
              {
                // Molarity is per litre and volume is in thousandths of a litre, hence the
                // division by 1000. For example, 2 M × 50 mL gives 0.1 mol.
                values.put(attribute, new Float(
                  ((Float) values.get(QuantityType.MOLARITY)).floatValue() / 1000
                  * ((Float) values.get(QuantityType.VOLUME)).floatValue()));
              }
            }
            else
            {
              values.put(attribute, new Float(molesValue));
            }
            break;

          case MOLARITY:
            if (molesValue != -1 && values.containsKey(QuantityType.VOLUME))
            {
              values.put(attribute, new Float(molesValue
                / ((Float) values.get(QuantityType.VOLUME)).floatValue() * 1000));
            }
            else if (values.containsKey(QuantityType.DENSITY)
              && values.containsKey(QuantityType.PURITY))
            {
              values.put(attribute, new Float(
                ((Float) values.get(QuantityType.DENSITY)).floatValue() * purity * 1000
                / molecularMass));
            }
            break;

          case DENSITY:
            if (values.containsKey(QuantityType.MOLARITY)
              && values.containsKey(QuantityType.PURITY))
            {
              values.put(attribute, new Float(
                ((Float) values.get(QuantityType.MOLARITY)).floatValue() / 1000
                * (molecularMass / purity)));
            }
            else if (values.containsKey(QuantityType.MEASURED_MASS)
              && values.containsKey(QuantityType.VOLUME))
            {
              values.put(attribute, new Float(
                ((Float) values.get(QuantityType.MEASURED_MASS)).floatValue()
                / ((Float) values.get(QuantityType.VOLUME)).floatValue()));
            }
            break;

          case VOLUME:
            if (values.containsKey(QuantityType.MEASURED_MASS)
              && values.containsKey(QuantityType.DENSITY))
            {
              values.put(attribute, new Float(
                ((Float) values.get(QuantityType.MEASURED_MASS)).floatValue()
                / ((Float) values.get(QuantityType.DENSITY)).floatValue()));
            }
            else if (molesValue != -1 && values.containsKey(QuantityType.MOLARITY))
            {
              values.put(attribute, new Float(molesValue
                / ((Float) values.get(QuantityType.MOLARITY)).floatValue() * 1000));
            }
            break;
          }
        }
      }
      else
      {
        for (Iterator it = productTypes.iterator(); it.hasNext();)
        {
          QuantityType attribute = (QuantityType) it.next();
          if (values.containsKey(attribute)) continue;
          switch (attribute)
          {
          case MEASURED_MASS:
            if (values.containsKey(QuantityType.OUTPUT_MASS))
            {
              values.put(attribute, new Float(
                ((Float) values.get(QuantityType.OUTPUT_MASS)).floatValue() / purity));
            }
            else if (values.containsKey(QuantityType.OUTPUT_MOLES))
            {
              values.put(attribute, new Float(
                ((Float) values.get(QuantityType.OUTPUT_MOLES)).floatValue()
                * molecularMass / purity));
            }
            break;

          case EXPECTED_MASS:
            if (molesValue == -1)
            {
              if (values.containsKey(QuantityType.EXPECTED_MOLES))
              {
                values.put(attribute, new Float(
                  ((Float) values.get(QuantityType.EXPECTED_MOLES)).floatValue() * molecularMass));
              }
            }
            else
            {
              values.put(attribute, new Float(molesValue * molecularMass));
            }
            break;

          case EXPECTED_MOLES:
            if (molesValue == -1)
            {
              if (values.containsKey(QuantityType.EXPECTED_MASS))
              {
                values.put(attribute, new Float(
                  ((Float) values.get(QuantityType.EXPECTED_MASS)).floatValue() / molecularMass));
              }
            }
            else
            {
              values.put(attribute, new Float(molesValue));
            }
            break;

          case OUTPUT_MASS:
            if (molesValue != -1 && values.containsKey(QuantityType.PERCENT_YIELD))
            {
              values.put(attribute, new Float(molesValue * molecularMass
                * ((Float) values.get(QuantityType.PERCENT_YIELD)).floatValue() / 100));
            }
            else if (values.containsKey(QuantityType.MEASURED_MASS))
            {
              values.put(attribute, new Float(
                ((Float) values.get(QuantityType.MEASURED_MASS)).floatValue() * purity));
            }
            break;

          case OUTPUT_MOLES:
            if (values.containsKey(QuantityType.MEASURED_MASS))
            {
              values.put(attribute, new Float(
                ((Float) values.get(QuantityType.MEASURED_MASS)).floatValue() * purity / molecularMass));
            }
            break;

          case PERCENT_YIELD:
            if (molesValue != -1 && values.containsKey(QuantityType.OUTPUT_MASS))
            {
              // Percent yield is actual output mass over expected mass times 100. For example, 8 g
              // out of an expected 10 g gives 80.
              values.put(attribute, new Float(100
                * ((Float) values.get(QuantityType.OUTPUT_MASS)).floatValue()
                / (molesValue * molecularMass)));
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Identifies the limiting substance in the current table
   * @param reactantValues ArrayList of reactant value Pairs
   * @param productValues ArrayList of product value Pairs
   * @return a Triple containing the index of the limiting substance, its moles per
   * equivalent, and a boolean set to true if it was a reactant and false if a product
   * @postcondition |reactantValues|, |productValues| are unchanged
   */
  private Triple findLimitingReactant(ArrayList reactantValues, ArrayList productValues)
  {
    // Only compare substances with given reacting or expected amounts, or all if none are given
    Triple limiting = new Triple(Integer.valueOf(-1), Float.valueOf(Float.MAX_VALUE)
      , Boolean.FALSE);
    // Row 0 marks reactants and row 1 marks products, indexed by substance. The shape follows the
    // coefficient matrix, which must therefore have at least as many columns as the larger
    // substance list.
    boolean[][] include = new boolean[coefficients.length][coefficients[0].length];

    boolean useDefaultEquivalents = true;
    for (int i = 0; i < reactantCount; ++i)
    {
      HashMap values = (HashMap) ((Pair) reactantValues.get(i)).getFirst();
      if (values.containsKey(QuantityType.REACTING_MASS)
        || values.containsKey(QuantityType.REACTING_MOLES))
      {
        useDefaultEquivalents = false;
        include[0][i] = true;
      }
    }
    for (int i = 0; i < productCount; ++i)
    {
      HashMap values = (HashMap) ((Pair) productValues.get(i)).getFirst();
      if (values.containsKey(QuantityType.EXPECTED_MASS)
        || values.containsKey(QuantityType.EXPECTED_MOLES))
      {
        useDefaultEquivalents = false;
        include[1][i] = true;
      }
    }
    // If the user gave no reacting or expected amounts, every substance competes for the limit.
    if (useDefaultEquivalents)
    {
      for (int i = 0; i < include.length; ++i)
      {
        for (int j = 0; j < include[i].length; ++j)
        {
          include[i][j] = true;
        }
      }
    }
    // Reactants are checked before products, and a product replaces the current limit only when it
    // is strictly smaller.
    updateLimiting(true, include, reactantValues, limiting);
    updateLimiting(false, include, productValues, limiting);

    return limiting;
  }

  /**
   * Checks for potentially limiting substances among the given values
   * @param isReactant true if checking reactants, false if checking products
   * @param include mask on array elements with one field per substance indicating inclusion
   * @param attributes ArrayList of substance value Pairs to search for moles, based on isReactant
   * @param limiting the index, quantity, and isReactant locating the limiting reactant
   */
  private void updateLimiting(boolean isReactant, boolean[][] include, ArrayList attributes
    , Triple limiting)
  {
    QuantityType key = isReactant ? QuantityType.REACTING_MOLES : QuantityType.EXPECTED_MOLES;
    for (int i = 0; i < attributes.size(); ++i)
    {
      if (!include[isReactant ? 0 : 1][i]) continue;
      float eq = equivalentFactors[isReactant ? 0 : 1][i];
      HashMap values = (HashMap) ((Pair) attributes.get(i)).getSecond();
      // These are the first-pass derived values, so moles computed from mass or volume count as
      // well as those typed in.
      if (!values.containsKey(key)) continue;

      float molesView = ((Float) values.get(key)).floatValue();
      // Moles are normalised per equivalent; for example, 0.4 mol with 2 equivalents compares as
      // 0.2. An equivalent of 0 gives Infinity or NaN, so that substance can never become the
      // limit.
      float molesToCompare = molesView / eq;

      if (molesToCompare < ((Float) limiting.getSecond()).floatValue())
      {
        limiting.setFirst(Integer.valueOf(i));
        limiting.setSecond(Float.valueOf(molesToCompare));
        limiting.setThird(Boolean.valueOf(isReactant));
      }
    }
  }

  /**
   * Computes the list of equivalent amounts used in calculations
   * @return a 2D array containing reactants in the first row and products in the second row
   */
  private float[][] computeEquivalents()
  {
    if (coefficients == null) return null;
    boolean foundEquivalents = false;
    float[][] retval = new float[coefficients.length]
      [coefficients.length == 0 ? 0 : coefficients[0].length];
    for (int i = 0; i < reactantCount; ++i)
    {
      String number = getNumberText(i, true, QuantityType.EQUIVALENTS);
      if (number != null && number.length() > 0)
      {
        retval[0][i] = Float.parseFloat(number);
        foundEquivalents = true;
      }
      else retval[0][i] = 1;
    }
    for (int i = 0; i < productCount; ++i)
    {
      String number = getNumberText(i, false, QuantityType.EQUIVALENTS);
      if (number != null && number.length() > 0)
      {
        retval[1][i] = Float.parseFloat(number);
        foundEquivalents = true;
      }
      else retval[1][i] = 1;
    }

    // If no equivalents were given, use the stoichiometric coefficients
    if (!foundEquivalents)
    {
      for (int i = 0; i < retval.length; ++i)
      {
        for (int j = 0; j < retval[i].length; ++j)
        {
          retval[i][j] = coefficients[i][j];
        }
      }
    }
    return retval;
  }

  /**
   * Returns an object containing information about the currently selected stoichiometry table cell
   * @param cell the selected cell
   * @return a SelectionInfo containing information about the selected substance and attribute
   */
  public final SelectionInfo getSelection(SpreadsheetCell cell)
  {
    // isNull is true when the cell holds a calculated (non-input) value; an empty cell gives
    // false.
    boolean isNull = !cell.getContents().isEmpty()
      && !((RichTextCell) cell.getContents().get(0)).getBuilder().getRuns().get(0)
        .isInput();

    // Identify the selected substance and attribute
    Point p = grid.getSelectedCell();
    // A row at or above the product heading row is treated as a reactant row, so a selection on a
    // heading or spacer row gives an index that does not match any substance.
    boolean isReactant = (p.y <= reactantCount + 2);
    int substanceIndex = isReactant ? p.y - 1 : p.y - (reactantCount + 3);
    QuantityType quantityType = (QuantityType) (isReactant ? reactantTypes : productTypes)
      .get(p.x - 1);
    cell = getCell(substanceIndex, isReactant, quantityType);
    Pair number = splitNumberAndUnit(cell);

    return new SelectionInfo(substanceIndex, isReactant, quantityType,
      number == null ? null : (String) number.getFirst(),
      number == null ? null : (String) number.getSecond(), isNull);
  }

  /**
   * Returns the grid position of the value cell at the given coordinates
   * @param cursor cursor coordinates in world coordinates
   * @return the column and row of the cell, or null if the cursor did not lie over a value cell
   */
  public final Point findCellAt(Point2f cursor)
  {
    // Determine which table element lies under the given point
    ViewTransform vt = grid.getViewTransform();
    float[] worldRows = grid.getRowPositions();

    for (int i = 0; i < reactantCount + productCount; ++i)
    {
      int row = i + 1;
      // Product rows sit two grid rows further down than reactant rows: one for the spacer row and
      // one for the product heading row.
      if (i >= reactantCount) row += 2;
      // Hit testing starts at column 3, so the formula, molecular mass and equivalents columns
      // never report a hit.
      for (int col = 3; col < grid.getRowCount(); ++col)
      {
        SpreadsheetCell cell = grid.getCell(col, row);
        if (cell.isCovered()) continue;  // covered by another cell
        float left = vt.offsetX + vt.scaleX * worldRows[row];
        float top = vt.offsetY + vt.scaleY * grid.getColumnPositions()[col];
        // Despite the names, left/right come from row positions and top/bottom from column
        // positions, so x is tested against row bounds and y against column bounds; a span that
        // reaches past the last position uses 1 as the far edge.
        float right = vt.offsetX + vt.scaleX * (row + cell.getRowSpan() >= grid.getRowPositions().length ? 1
          : grid.getRowPositions()[row + cell.getRowSpan()]);  // no position past the last row
        float bottom = vt.offsetY + vt.scaleY * (col + cell.getColumnSpan() >= grid.getColumnPositions().length ? 1
          : grid.getColumnPositions()[col + cell.getColumnSpan()]);  // no position past the last column
        if (!Geometry.isWithin(cursor.x, left, right)) continue;
        if (!Geometry.isWithin(cursor.y, top, bottom)) continue;
        return new Point(col, row);
      }
    }
    return null;  // cursor touched no table element
  }

  /**
   * Returns the 2d array of coefficients
   * @return the 2D matrix of coefficients
   */
  public final int[][] getCoefficients()
  {
    return coefficients;
  }

  /**
   * Returns an ArrayList of reactant structures
   * @return the ArrayList of reactants
   */
  public final ArrayList getReactants()
  {
    return reactants;
  }

  /**
   * Returns an ArrayList of product structures
   * @return the ArrayList of products
   */
  public final ArrayList getProducts()
  {
    return products;
  }

  /**
   * Returns the 2D String matrix used to store the reactant / product unit texts for the table
   * @return the stored unit texts
   */
  public final String[][] getCellTexts()
  {
    return cellTexts;
  }

  /**
   * Sets the coefficient matrix
   * @param coefficients the 2D coefficient matrix to set
   */
  public final void setCoefficients(int[][] coefficients)
  {
    this.coefficients = coefficients;
  }

  /**
   * Sets the spreadsheet model that presents the table as a visual grid of cells
   * @param grid the grid to set
   */
  public final void setGrid(SpreadsheetModel grid)
  {
    this.grid = grid;
  }
}

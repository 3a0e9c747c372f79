/*
 * Reads a tab-separated text file in which each line is one employee's withholding record, and
 * builds a `JAXBRdep` holding the year, the informant RUC and one `DatRetRelDepTyp` per line.
 * `obtenerArchivoAPartirDeTxt` walks each line with a running column index. A `Normativa` built
 * from the year decides which optional columns exist, so the column layout shifts from year to
 * year. When the solidarity contribution applies, `obtenerContribucion` reads the trailing columns
 * from the current index. A bad or missing value stops the whole file with
 * `ExcepcionParseoDatosRDEP`, naming the line and column.
 */
package ec.gov.sri.dimm.rdep.conversion;

import au.com.bytecode.opencsv.CSVReader;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.BenGalpgType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ConvImposTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatEmpTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.EnfcatastroType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.RetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdDiscapTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdRetTyp;
import ec.gov.sri.dimm.rdep.dto.JAXBRdep;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.excepcion.ExcepcionParseoDatosRDEP;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Motor de conversion de archivos texto
 *
 */
public class RdepCSVParser {


    /**
     * Columns are consumed strictly left to right, and each optional column present for the year
     * pushes every later field one place right. For example, when both the Galapagos and
     * catastrophic-illness columns apply, the ID type is read from index 2; when neither applies,
     * it is read from index 0.
     */
    public JAXBRdep obtenerArchivoAPartirDeTxt(File archivoTXT, int anio, String rucInformante) throws ExcepcionParseoDatosRDEP {

        String pathTXT = archivoTXT.getAbsolutePath();
        Normativa normativa = new Normativa(anio);
        JAXBRdep anexoRdep = new JAXBRdep();
        anexoRdep.setAnio(anio);
        anexoRdep.setNumRuc(rucInformante);

        CSVReader reader = null;
        try {

            // Fields are split on tabs only. `FileReader` decodes with the platform default
            // charset, and the finally block closes the reader on every path.
            reader = new CSVReader(new FileReader(pathTXT), '\t');
            // Details are gathered in a local list and attached only after every line parses, so a
            // failure on any line yields no partial result.
            RetRelDepTyp relDepTyp = new RetRelDepTyp();
            DatRetRelDepTyp datRetRelDepTyp = new DatRetRelDepTyp();
            List<DatRetRelDepTyp> detalles = new ArrayList<>();
            String[] nextLine;
            // `columna` and `linea` live outside the per-line try so the catch blocks can report
            // them. `linea` is 1-based once incremented. `columna` counts the fields consumed, so
            // `columna - 1` is the index of the field being read when an error occurs.
            int columna = 0;
            int linea = 0;
            while ((nextLine = reader.readNext()) != null) {
                linea++;
                // Reset per line so each row's reading starts at its first field.
                columna = 0;
                try {
                    // A fresh detail and employee object per line keeps rows from sharing state.
                    datRetRelDepTyp = new DatRetRelDepTyp();
                    datRetRelDepTyp.setEmpleado(new DatEmpTyp());

                    // This column exists only in the Galapagos period; in other years it is
                    // absent, not blank.
                    if (normativa.isAnexoEnPeriodoDeLimitesDiferenciadosGalapagos()) {
                        datRetRelDepTyp.getEmpleado().setBenGalpg(BenGalpgType.fromValue(nextLine[columna++].trim()));
                    }

                    if (normativa.isAnexoEnPeriodoDeLimitesDiferenciadosEnfermedadCatastrofica()) {
                        datRetRelDepTyp.getEmpleado().setEnfcatastro(EnfcatastroType.fromValue(nextLine[columna++].trim()));
                    }

                    datRetRelDepTyp.getEmpleado().setTipIdRet(TipIdRetTyp.fromValue(nextLine[columna++].trim()));
                    datRetRelDepTyp.getEmpleado().setIdRet(nextLine[columna++].trim());
                    datRetRelDepTyp.getEmpleado().setApellidoTrab(nextLine[columna++].trim());
                    datRetRelDepTyp.getEmpleado().setNombreTrab(nextLine[columna++].trim());
                    datRetRelDepTyp.getEmpleado().setEstab(nextLine[columna++].trim());
                    datRetRelDepTyp.getEmpleado().setResidenciaTrab(nextLine[columna++].trim());
                    datRetRelDepTyp.getEmpleado().setPaisResidencia(nextLine[columna++].trim());
                    datRetRelDepTyp.getEmpleado().setAplicaConvenio(ConvImposTyp.fromValue(nextLine[columna++].trim()));
                    // Kept as raw text, unlike the enum-typed fields around it.
                    datRetRelDepTyp.getEmpleado().setTipoTrabajDiscap((nextLine[columna++].trim()));
                    // `Integer.parseInt` rejects blanks and decimals such as "30.5" with
                    // `NumberFormatException`, which the generic catch reports with this column.
                    datRetRelDepTyp.getEmpleado().setPorcentajeDiscap(Integer.parseInt(nextLine[columna++].trim()));
                    datRetRelDepTyp.getEmpleado().setTipIdDiscap(TipIdDiscapTyp.fromValue(nextLine[columna++].trim()));
                    datRetRelDepTyp.getEmpleado().setIdDiscap(nextLine[columna++].trim());
                    // The `BigDecimal` string constructor accepts text like "1200.50" but rejects
                    // an empty field or a grouping comma as in "1,200.50".
                    datRetRelDepTyp.setSuelSal(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setSobSuelComRemu(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setPartUtil(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setIntGrabGen(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setImpRentEmpl(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setDecimTer(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setDecimCuar(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setFondoReserva(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setSalarioDigno(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setOtrosIngRenGrav(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setIngGravConEsteEmpl(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setSisSalNet(Integer.parseInt(nextLine[columna++].trim()));
                    datRetRelDepTyp.setApoPerIess(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setAporPerIessConOtrosEmpls(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setDeducVivienda(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setDeducSalud(new BigDecimal(nextLine[columna++].trim()));
                    // Exactly one column is read either way; only the target field changes, so
                    // later positions are unaffected.
                    if (normativa.isAnexoPeriodoDesde2018()) {
                        datRetRelDepTyp.setDeducEducartcult(new BigDecimal(nextLine[columna++].trim()));
                    } else {
                        datRetRelDepTyp.setDeducEduca(new BigDecimal(nextLine[columna++].trim()));
                    }

                    datRetRelDepTyp.setDeducAliement(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setDeducVestim(new BigDecimal(nextLine[columna++].trim()));

                    if (normativa.isAnexoEnPeriodoSolo2017()) {
                        datRetRelDepTyp.setDeducArtycult(new BigDecimal(nextLine[columna++].trim()));
                    }
                    if (normativa.isAnexoEnPeriodoDeVigenciaParaRubroTurismo()) {
                        datRetRelDepTyp.setDeduccionTurismo(new BigDecimal(nextLine[columna++].trim()));
                    }
                    datRetRelDepTyp.setExoDiscap(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setExoTerEd(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setBasImp(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setImpRentCaus(new BigDecimal(nextLine[columna++].trim()));

                    // From 2022, two extra columns sit between the caused tax and the withheld
                    // values.
                    if(normativa.isAnexoPeriodoDesde2022()) {
                        datRetRelDepTyp.setRebajaGastosPersonales(new BigDecimal(nextLine[columna++].trim()));
                        datRetRelDepTyp.setImpuestoRentaRebajaGastosPersonales(new BigDecimal(nextLine[columna++].trim()));
                    }
                    datRetRelDepTyp.setValRetAsuOtrosEmpls(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setValImpAsuEsteEmpl(new BigDecimal(nextLine[columna++].trim()));
                    datRetRelDepTyp.setValRet(new BigDecimal(nextLine[columna++].trim()));

                    // The helper receives a copy of `columna`, so its advances are not seen here.
                    // Errors in those columns are reported from inside the helper.
                    if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
                        ContribucionType contribucion = obtenerContribucion(nextLine, columna, linea);
                        datRetRelDepTyp.setContribucion(contribucion);
                    }

                    // Added only after the whole row parsed without error.
                    detalles.add(datRetRelDepTyp);
                } catch (ArrayIndexOutOfBoundsException e) {
                    // the missing column has no value to show
                    throw new ExcepcionParseoDatosRDEP("Valor incorrecto en la línea #" + linea + " y columna #" + columna + ", valor: " + (columna - 1 < nextLine.length ? nextLine[columna - 1] : ""));
                } catch (ExcepcionParseoDatosRDEP parserException) {
                    // Rethrown as is, so the helper's own line and column message is not replaced
                    // by the generic one below.
                    throw parserException;
                } catch (Exception e) {
                    // Because `columna++` runs before the conversion, `columna - 1` points at the
                    // failing field. For example, "abc" at index 16 is reported as column #17 with
                    // value "abc".
                    throw new ExcepcionParseoDatosRDEP("Valor incorrecto en la línea #" + linea + " y columna #" + columna + ", valor: " + nextLine[columna - 1]);
                }
            }
            // Reached only when every line parsed; an empty file yields an empty detail list.
            relDepTyp.getDatRetRelDep().addAll(detalles);
            anexoRdep.setRetRelDep(relDepTyp);
            return anexoRdep;
        } catch (Exception e) {
            // Wraps any exception raised while reading or parsing, prefixing its message with the
            // reading-error text.
            throw new ExcepcionParseoDatosRDEP("Error leyendo el archivo txt " + e.getMessage());
        } finally {
            if (reader != null)
                try {
                    // A close failure is only printed and does not change the returned result or
                    // the exception being thrown.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Reads the 21 contribution columns in fixed order, starting at the index passed in. For
     * example, a start at 41 consumes indexes 41 through 61. The local `columna` advances here, so
     * its error message points at the failing field, or shows an empty value when the row is too
     * short.
     */
    private ContribucionType obtenerContribucion(String[] nextLine, int columna, int linea) throws ExcepcionParseoDatosRDEP {
        try {
            ContribucionType mappedXmlObject = new ContribucionType();
            mappedXmlObject.setRemunContrEstEmpl(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setRemunContrOtrEmpl(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setExonRemunContr(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setTotRemunContr(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setNumMesTrabContrEstEmpl(Integer.parseInt(nextLine[columna++].trim()));
            mappedXmlObject.setNumMesTrabContrOtrEmpl(Integer.parseInt(nextLine[columna++].trim()));
            mappedXmlObject.setTotNumMesTrabContr(Integer.parseInt(nextLine[columna++].trim()));
            mappedXmlObject.setRemunMenPromContr(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setNumMesContrGenEstEmpl(Integer.parseInt(nextLine[columna++].trim()));
            mappedXmlObject.setNumMesContrGenOtrEmpl(Integer.parseInt(nextLine[columna++].trim()));
            mappedXmlObject.setTotNumMesContrGen(Integer.parseInt(nextLine[columna++].trim()));
            mappedXmlObject.setTotContrGen(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setCredTribDonContrOtrEmpl(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setCredTribDonContrEstEmpl(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setCredTribDonContrNOEstEmpl(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setTotCredTribDonContr(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setContrPag(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setContrAsuOtrEmpl(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setContrRetOtrEmpl(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setContrAsuEstEmpl(new BigDecimal(nextLine[columna++].trim()));
            mappedXmlObject.setContrRetEstEmpl(new BigDecimal(nextLine[columna++].trim()));
            return mappedXmlObject;
        } catch (Exception e) {
            throw new ExcepcionParseoDatosRDEP("Valor incorrecto en la línea #" + linea + " y columna #" + columna + ", valor: " + (columna - 1 < nextLine.length ? nextLine[columna - 1] : ""));
        }
    }
}

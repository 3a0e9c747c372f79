/*
 * Validates one annex file as a JFace runnable, reporting progress through the supplied monitor.
 * run first settles which file to check: the given XML file as is, or the TXT file converted into
 * a temporary XML file. validaciones then drives a ValidadorRDEP through schema, RUC (DIMM) and
 * content checks in that order, stopping after the schema step if it reports errors or warnings.
 * Results and error flags stay in fields for the caller to read through the getters after run
 * returns.
 */
package ec.gov.sri.dimm.rdep.validacion;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gob.sri.dimm.api.modelo.validacion.MensajeValidacion;
import ec.gob.sri.dimm.api.modelo.validacion.ResultadoValidacion;
import ec.gov.sri.dimm.rdep.conversion.RdepCSVParser;
import ec.gov.sri.dimm.rdep.dto.JAXBRdep;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Clase que contiene la mayor parte del trabajo de leer el archivo y realizar el proceso de validación
 *
 */
public class OperacionValidacionAnexo implements IRunnableWithProgress {

    /**
     * Each result stays null until its step runs, so a schema failure leaves the DIMM and
     * information results null.
     */
    private ResultadoValidacion resultadoValidacionEsquema;
    private ResultadoValidacion resultadoValidacionDIMM;
    private ResultadoValidacion resultadoValidacionInformacion;

    /**
     * Copied from the validator at the end of a full run; false if validation stopped early.
     */
    private boolean informacionConError;
    private boolean dimmConError;

    private String rucInformante;
    private Integer anio;
    private File archivoXML;
    private File archivoTXT;
    private File archivoAValidar;

    public OperacionValidacionAnexo(String rucInformante, Integer anio) {
        this.rucInformante = rucInformante;
        this.anio = anio;
    }

    public OperacionValidacionAnexo(String rucInformante, Integer anio, File archivoXML, File archivoTXT) {
        this.rucInformante = rucInformante;
        this.anio = anio;
        this.archivoXML = archivoXML;
        this.archivoTXT = archivoTXT;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // XML takes priority over TXT; if neither is given, archivoAValidar keeps whatever
        // setArchivoAValidar put there, possibly null.
        if (archivoXML != null) {
            archivoAValidar = this.archivoXML;
        } else if (archivoTXT != null) {
            try {
                RdepCSVParser csvParser;
                monitor.beginTask("Cargando informacion del archivo txt", IProgressMonitor.UNKNOWN);
                csvParser = new RdepCSVParser();
                // The TXT content is parsed with the given year and RUC and then marshalled back
                // to XML, so the validators only ever read XML.
                JAXBRdep anexoRdep = csvParser.obtenerArchivoAPartirDeTxt(archivoTXT, anio, rucInformante);
                File file = File.createTempFile("tmp_rdep", ".xml");
                // The temporary file is removed when the JVM exits, so getArchivoAValidar should
                // not be relied on after that.
                file.deleteOnExit();
                JAXBContext jaxbContext = JAXBContext.newInstance(JAXBRdep.class);
                Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
                jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);
                jaxbMarshaller.marshal(anexoRdep, file);
                archivoAValidar = file;
            } catch (Exception e1) {
                PluginLogger.logError("ERROR EN PROCESO PARSER CSV", "ec.gov.sri.dimm.rdep", e1);
                throw new InvocationTargetException(e1, e1.getMessage());
            }
        }
        validaciones(monitor);
    }

    /**
     * Realiza toda la validación llamando a los métodos del ValidadorRDEP
     *
     * @param monitor
     */
    public void validaciones(IProgressMonitor monitor) {

        // With no file, the error goes into the schema result and every other result stays null.
        if (archivoAValidar == null) {
            // Reuses an existing schema result so its earlier messages are kept.
            if (resultadoValidacionEsquema == null)
                resultadoValidacionEsquema = new ResultadoValidacion();

            resultadoValidacionEsquema.agregarMensajeValidacion(MensajeValidacion.NivelMensaje.ERROR, "El archivo a validar no fue encontrado");

            return;
        }

        if (monitor != null)
            monitor.beginTask("Preparando la validación", IProgressMonitor.UNKNOWN);

        ValidadorRDEP validador = new ValidadorRDEP(archivoAValidar);

        if (monitor != null) {
            monitor.setTaskName("Validando XSD");
        }

        resultadoValidacionEsquema = validador.validarEsquema(null);

        // Stops on any schema warning as well as errors, so content checks run only on a file that
        // passed the schema cleanly.
        if (resultadoValidacionEsquema != null && (resultadoValidacionEsquema.tieneVariosErrores() || resultadoValidacionEsquema.tieneVariasAdvertencias())) {
            if (monitor != null)
                monitor.done();
            return;
        }

        if (monitor != null) {
            monitor.setTaskName("Validando informacion DIMM");
        }

        // A non-empty RUC that differs from the file is only logged and kept, so validarDIMM then
        // reports the mismatch; an empty RUC is replaced by the file's RUC, which makes
        // validarDIMM pass.
        if (rucInformante.length() != 0 && !rucInformante.equals(validador.getRucInformante())) {
            PluginLogger.logError("ERROR AL VALIDAR EL RUC DEL INFORMANTE", "ec.gov.sri.dimm.rdep");
        } else {
            rucInformante = validador.getRucInformante();
        }

        resultadoValidacionDIMM = validador.validarDIMM(rucInformante);

        if (monitor != null) {
            monitor.setTaskName("Validando informacion Anexo");
        }

        resultadoValidacionInformacion = validador.validarInformacion();

        informacionConError = validador.isInformacionConError();
        dimmConError = validador.isDimmConError();

        if (monitor != null)
            monitor.done();
    }

    /**
     * @return the resultadoValidacionEsquema
     */
    public ResultadoValidacion getResultadoValidacionEsquema() {
        return resultadoValidacionEsquema;
    }

    /**
     * @return the resultadoValidacionInformacion
     */
    public ResultadoValidacion getResultadoValidacionInformacion() {
        return resultadoValidacionInformacion;
    }

    /**
     * @return the resultadoValidacionDIMM
     */
    public ResultadoValidacion getResultadoValidacionDIMM() {
        return resultadoValidacionDIMM;
    }

    public boolean isInformacionConError() {
        return informacionConError;
    }

    public boolean isDimmConError() {
        return dimmConError;
    }

    /**
     * @return the archivoAValidar
     */
    public File getArchivoAValidar() {
        return archivoAValidar;
    }

    /**
     * @param archivoAValidar the archivoAValidar to set
     */
    public void setArchivoAValidar(File archivoAValidar) {
        this.archivoAValidar = archivoAValidar;
    }

    /**
     * Obtiene el año del anexo validado
     *
     * @return
     */
    public Integer getAnio() {
        // Rereads the year from the file on every call and overwrites the constructor's value.
        ValidadorRDEP validador = new ValidadorRDEP(archivoAValidar);
        anio = Integer.parseInt(validador.getAnioAnexo());
        return anio;
    }
}

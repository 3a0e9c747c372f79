/*
 * Stores RDEP annex forms in the database through Hibernate and turns annex files into
 * per-employee 107 or 107A PDF certificates. Each stored form row keeps its header as ISO-8859-1
 * XML marshalled by one shared JAXB context, and find unmarshals that XML back into the model with
 * the same charset. leerYGuardarFormulario and generarFormulario both stream a file with
 * RDEPXMLParser: first the header, then detail batches of TAMANIO_LOTE records until the parser
 * reports no more. Details are either saved under the stored form through the retention service or
 * converted to Formulario107 DTOs and rendered into a folder made by crearCarpeta. The three
 * collaborator services are injected through setters and must be set before these methods run.
 */
package ec.gov.sri.dimm.rdep.v01.servicios.impl;

import com.google.common.base.Optional;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gov.sri.dimm.core.DimmCoreUtilsCommon;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.dimm.principal.servicios.ServicioContribuyente;
import ec.gov.sri.dimm.rdep.conversion.RDEPXMLParser;
import ec.gov.sri.dimm.rdep.conversion.RdepXmlRetencionesToDatosDetalleRdep;
import ec.gov.sri.dimm.rdep.dto.DatosDetalleRdep;
import ec.gov.sri.dimm.rdep.dto.Formulario107;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.dto.ResultadoGeneracion107;
import ec.gov.sri.dimm.rdep.excepcion.ExcepcionParseoDatosRDEP;
import ec.gov.sri.dimm.rdep.persistencia.RdepFormulario;
import ec.gov.sri.dimm.rdep.utils.ResourceUtils;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlRetenciones;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioFormulario;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioGenerarFormulario107;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioRetenciones;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLStreamException;

import net.sf.jasperreports.engine.JRException;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 *
 * implementacion de los servicios
 *
 */
public class RdepServicioFormularioImpl extends HibernateDaoSupport implements RdepServicioFormulario {

    /**
     * Lote con que se procesará el archivo RDEP
     */
    private static final int TAMANIO_LOTE = 50;

    /**
     * Looked up by RUC to add the company's razón social and accountant RUC to form names and
     * PDFs; a null result is tolerated everywhere it is used.
     */
    private ServicioContribuyente servicioContribuyente;

    /**
     * Saves each detail record under its form during import, and lists and deletes them when a
     * form is removed.
     */
    private RdepServicioRetenciones servicioRetencionesRdep;

    /**
     * Renders each Formulario107 DTO to a PDF in the target folder, using the 107 or the 107A
     * layout.
     */
    private RdepServicioGenerarFormulario107 servicioGenerarFormulario107Rdep;

    /**
     * Built once per class load and shared by every call; JAXBContext is thread-safe, so each call
     * only creates its own Marshaller or Unmarshaller, which are not.
     */
    private static final JAXBContext CONTEXT_FORMULARIO;

    static {
        try {
            // If the context cannot be built, the Error makes class initialization fail, so no
            // instance of this service can be created.
            CONTEXT_FORMULARIO = JAXBContext.newInstance(RdepXmlFormulario.class);
        } catch (JAXBException e) {
            throw new Error(e);
        }
    }

    @Override
    public String load(int id) {
        // Obtiene objeto formulario

        Session session = this.getSession();

        // Loads the row by primary key; its xml column holds what store or storeUpdate marshalled.
        RdepFormulario formulario = (RdepFormulario) session.get(RdepFormulario.class, id);

        // obtiene datos del formulario

        return formulario.getXml();
    }

    @Override
    public String generateXml(int idform) {
        return null;
    }

    @Override
    public RdepFormulario store(RdepXmlFormulario formXml) {

        // A new transient row; its id is assigned by Hibernate when it is saved below.
        RdepFormulario newObj = new RdepFormulario();

        // Looked up before marshalling so its razón social can go into the form's display name.
        Contribuyente contrib = servicioContribuyente.findByRuc(formXml.getNumRuc());

        try {

            // genera XML
            Marshaller m;
            m = CONTEXT_FORMULARIO.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            // The encoding declared here must match the ISO_8859_1 charset that find uses to turn
            // the string back into bytes.
            m.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
            final Writer writer = new StringWriter();

            m.marshal(formXml, writer);

            newObj.setXml(writer.toString());
            // asigna fecha actual - id dará el orden de los registros.
            Date fechaActual = new Date();

            // Only the current day is stored in short format; the generated id, not this field,
            // orders the records.
            newObj.setFecha(DimmCoreUtilsCommon.getShortFormat(fechaActual));

            if (contrib == null) {
                // For year Y and RUC R the name is "Y R"; with a known contributor whose razón
                // social is S it becomes "Y R  S", with two spaces before S.
                newObj.setNombre(String.valueOf(formXml.getAnio()) + " " + formXml.getNumRuc());
            } else {
                newObj.setNombre(String.valueOf(formXml.getAnio()) + " " + formXml.getNumRuc() + "  " + contrib.getRazonSocial());
            }

            // Writes the generated name back onto the caller's model object.
            formXml.setNombre(newObj.getNombre());
            // Saving assigns the id that leerYGuardarFormulario returns and uses as the parent of
            // the detail records.
            this.getSession().save(newObj);

            return newObj;
        } catch (JAXBException e) {
            // On a marshalling failure nothing is saved and the method returns null, which
            // leerYGuardarFormulario treats as no form stored.
            e.printStackTrace();
        }

        return null;

    }

    @Override
    public List<RdepFormulario> list() {

        List<RdepFormulario> lista = new ArrayList<RdepFormulario>();

        // Unfiltered query over every stored form; the raw results are copied into a typed list
        // below.
        List tmp = this.getSession().createQuery("select o from RdepFormulario o").list();

        Iterator it = tmp.iterator();

        while (it.hasNext()) {
            RdepFormulario item = (RdepFormulario) it.next();

            lista.add(item);
        }

        return lista;
    }

    @Override
    public RdepXmlFormulario find(int id) {

        Query qry = this.getSession().createQuery("select o from RdepFormulario o where o.id=:id");
        qry.setInteger("id", id);

        // Returns null when no row has this id.
        RdepFormulario form = (RdepFormulario) qry.uniqueResult();

        RdepXmlFormulario tmp = null;

        // toma como base xml
        Unmarshaller u = null;

        try {
            u = CONTEXT_FORMULARIO.createUnmarshaller();
            // Decodes with the same ISO-8859-1 charset that store and storeUpdate declare when
            // marshalling.
            InputStream is = new ByteArrayInputStream(form.getXml().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));

            tmp = (RdepXmlFormulario) u.unmarshal(is);
            // The display name comes from the row, not from the XML.
            tmp.setNombre(form.getNombre());
            return tmp;
        } catch (JAXBException e) {
            // Unreadable stored XML surfaces as an unchecked exception instead of a null result.
            throw new IllegalStateException("No se pudo leer el formulario " + id, e);
        }

    }

    @Override
    public int leerYGuardarFormulario(File archivo) throws XMLStreamException, IOException {
        RdepFormulario formulario = null;

        RDEPXMLParser parseadorRdep = new RDEPXMLParser(archivo);

        // The header must be stored first, because every detail record is saved with a reference
        // to the stored form row.
        Optional<RdepXmlFormulario> cabecera = parseadorRdep.analizarCabecera();
        if (cabecera.isPresent()) {
            RdepXmlFormulario formularioXML = cabecera.get();
            formulario = store(formularioXML);
        }
        // If there was no header or store returned null, no detail is read; otherwise batches of
        // up to TAMANIO_LOTE records are pulled until the parser reports none left.
        while (formulario != null && parseadorRdep.isTieneMasDetalles()) {
            List<RdepXmlRetenciones> retenciones = parseadorRdep.obtenerDetallesRDEP(TAMANIO_LOTE);
            for (RdepXmlRetenciones retencion : retenciones) {
                // guarda retenciones
                servicioRetencionesRdep.store(retencion, formulario);
            }
        }//end while
        try {
            // Closing is attempted once the loop ends; a close failure is only logged and does not
            // change the returned id.
            parseadorRdep.terminarAnalisis();
        } catch (ExcepcionParseoDatosRDEP e) {
            PluginLogger.logError("error al cerrar el parseador de RDEP", "ec.gov.sri.dimm.rdep", e);
        }
        // Zero tells the caller that no form was stored.
        return formulario == null ? 0 : formulario.getId();

    }

    /**
     *
     * @param rucEmpresa
     * @param formulario
     * @return
     */
    public String crearCarpeta(String rucEmpresa, String formulario, int numeroCopia) {
        try {
            // Folder is home/formulario/ruc, with "(n)" appended when numeroCopia is positive.
            String nombreCarpeta = System.getProperty("user.home") + "/" + formulario + "/" + rucEmpresa;
            if (numeroCopia > 0) {
                nombreCarpeta += "(" + numeroCopia + ")";
            }
            File theDir = new File(nombreCarpeta);
            // An existing folder is never reused: if home/Formulario107/R and
            // home/Formulario107/R(1) both exist, the calls with 0 and 1 recurse and the call with
            // 2 creates and returns R(2).
            if (!theDir.exists()) {
                if (theDir.mkdirs()) {
                    return nombreCarpeta;
                } else {
                    // A failed mkdirs yields null, which generarFormulario treats as no
                    // destination, so no PDFs are produced.
                    return null;
                }
            } else {
                numeroCopia++;
                return crearCarpeta(rucEmpresa, formulario, numeroCopia);
            }

        } catch (Exception e) {

            PluginLogger.logError("Error al crear carpeta de 107", "ec.gov.sri.dimm.rdep", e);
        }
        return null;
    }

    @Override
    public ResultadoGeneracion107 leerYGenerar107Formulario(File archivo, Normativa normativa) throws XMLStreamException, IOException {
        String pathJasper107 = elegirReporte(normativa);
        String nombreFormulario = "Formulario107";

        return generarFormulario(pathJasper107, nombreFormulario, archivo, true);
    }

    /**
     * Checks run in order and the first true one picks the report; periods 2022 and from 2023 on
     * share the 2023 layout, and anything unmatched falls back to the default 107 report.
     */
    private String elegirReporte(Normativa normativa) {
        String retorno;
        if (normativa.isAnexoEnPeriodoSolo2017()) {
            retorno = "reportes/formulario107_2017.jasper";
        } else if (normativa.isAnexoPeriodoDesde2018() && normativa.isAnexoEnPeriodoAnteriores2019()) {
            retorno = "reportes/formulario107_2018.jasper";
        } else if (normativa.isAnexoEnPeriodoDeVigenciaDesde2020_AL_2021()) {
            //las normativas que van desde 2020 a 2021
            retorno = "reportes/formulario107_2020.jasper";
        } else if (normativa.isAnexoPeriodo2022()) {
            retorno = "reportes/formulario107_2023.jasper";
        } else if (normativa.isAnexoPeriodoDesde2023()) {
            retorno = "reportes/formulario107_2023.jasper";
        } else {
            retorno = "reportes/formulario107.jasper";
        }
        return retorno;
    }

    @Override
    public ResultadoGeneracion107 leerYGenerarFormulario107A(File archivo) throws FileNotFoundException, XMLStreamException, IOException {
        String pathJasper107 = "reportes/formulario107A.jasper";
        String nombreFormulario = "Formulario107A";

        return generarFormulario(pathJasper107, nombreFormulario, archivo, false);
    }

    private ResultadoGeneracion107 generarFormulario(
            String pathJasperFormulario,
            String nombreFormulario,
            File archivo,
            boolean esFormulario107) throws XMLStreamException, IOException {

        // The parser is created outside the try, so the finally block below can always close it
        // once parsing begins.
        RDEPXMLParser parseadorRdep = new RDEPXMLParser(archivo);
        String nombreCarpeta = null;
        // Resolved once and reused for every certificate in the file.
        String pathLogo = ResourceUtils.getFullPath("icons/LOGO_CERTIFICADO.png");
        boolean existeErrores = false;
        int noFormularios = 0;

        try {
            Optional<RdepXmlFormulario> cabecera = parseadorRdep.analizarCabecera();
            if (!cabecera.isPresent()) {
                // Thrown inside the try so the finally block still closes the parser before the
                // exception reaches the caller.
                throw new XMLStreamException("No se pudo leer la cabecera del anexo " + archivo.getName());
            }
            // May be null; the razón social and accountant RUC are then left empty on every
            // certificate.
            Contribuyente contribuyente = servicioContribuyente.findByRuc(cabecera.get().getNumRuc());

            // Starts at copy 0, so each run gets a fresh folder and never overwrites PDFs from an
            // earlier run.
            nombreCarpeta = crearCarpeta(cabecera.get().getNumRuc(), nombreFormulario, 0);

            if (nombreCarpeta != null) {
                List<RdepXmlRetenciones> retenciones = null;
                while (parseadorRdep.isTieneMasDetalles()) {
                    try {
                        // A non-numeric value ends the whole loop: no further batches are read and
                        // the result is marked as having errors, while certificates already
                        // written are still counted.
                        retenciones = parseadorRdep.obtenerDetallesRDEP(TAMANIO_LOTE);
                    } catch (NumberFormatException e) {
                        existeErrores = true;
                        PluginLogger.logError(
                                "Error parseador RDEP, el archivo contiene valores "
                                + "no numericos (Se esperaba un número)"
                                + parseadorRdep.getIdUltimoRegistro(),
                                "ec.gov.sri.dimm.rdep",
                                e);
                        // The failing record's id is also reported through getIdUltimoRegistro in
                        // the returned result.
                        break;
                    }
                    for (RdepXmlRetenciones retencion : retenciones) {
                        try {

                            // Resolved on each iteration, though pathJasperFormulario does not
                            // change during the loop.
                            String pathJasper = ResourceUtils.getFullPath(pathJasperFormulario);

                            Formulario107 formulario107 = new Formulario107();
                            formulario107.setAnio(new StringBuilder().append(cabecera.get().getAnio()).toString());
                            RdepXmlRetencionesToDatosDetalleRdep convertidor = new RdepXmlRetencionesToDatosDetalleRdep();
                            // The header's year is passed to the converter along with the detail
                            // record.
                            DatosDetalleRdep retencionDTO = convertidor.toDatosDetalleRdep(retencion, cabecera.get().getAnio());

                            formulario107.setDatosDetalleRdep(retencionDTO);

                            formulario107.setPathLogo(pathLogo);
                            // carga la razon social y ruc de la empresa declarada en la cabecera
                            formulario107.setRazonSocial(contribuyente == null ? "" : contribuyente.getRazonSocial());
                            formulario107.setRuc(cabecera.get().getNumRuc());
                            formulario107.setRucContador(contribuyente == null ? "" : contribuyente.getRucContador());

                            // The flag chosen by the public entry point picks the 107 or the 107A
                            // rendering.
                            if (esFormulario107) {
                                servicioGenerarFormulario107Rdep.crearFormulario107Disco(formulario107, pathJasper, nombreCarpeta);
                            } else {
                                servicioGenerarFormulario107Rdep.crearFormulario107AenDisco(formulario107, pathJasper, nombreCarpeta);
                            }
                            // Counts only certificates that were written; a Jasper failure skips
                            // this increment.
                            noFormularios++;

                        } catch (JRException e) {
                            // A rendering failure affects only this record; the loop continues
                            // with the next one.
                            existeErrores = true;
                            PluginLogger.logError("Jasper ", "ec.gov.sri.dimm.rdep", e);
                        }
                    }
                }//end while
            } else {
                PluginLogger.logError("No fue posible la creación de la carpeta de destino de los PDF "
                        + "de los formularios 107 ", "ec.gov.sri.dimm.rdep");
            }
        } finally {
            try {
                // Runs on success, on the missing-header exception and on any other exception
                // thrown above.
                parseadorRdep.terminarAnalisis();
            } catch (ExcepcionParseoDatosRDEP e) {
                PluginLogger.logError("error al cerrar el parseador de RDEP", "ec.gov.sri.dimm.rdep", e);
            }
        }

        // The folder is null when it could not be created, and the count is then zero.
        ResultadoGeneracion107 resultadoGeneracion107 = new ResultadoGeneracion107(noFormularios, nombreCarpeta);

        resultadoGeneracion107.setExisteErrores(existeErrores);
        // Read after the parser was closed; it still identifies the last record reached.
        resultadoGeneracion107.setIdUltimoRegistro(parseadorRdep.getIdUltimoRegistro());

        return resultadoGeneracion107;

    }

    @Override
    public void delete(int id) {

        // The empty list is replaced by the service's result on the next line.
        List<RdepXmlRetenciones> retenciones = new ArrayList<RdepXmlRetenciones>();
        retenciones = servicioRetencionesRdep.listAsDocument(id);

        for (RdepXmlRetenciones retencion : retenciones) {
            // Children are deleted before the form row.
            servicioRetencionesRdep.delete(retencion.getId());
        }
        RdepFormulario item;

        // Loaded into the session so Hibernate can delete it.
        item = (RdepFormulario) this.getSession().get(RdepFormulario.class, id);

        this.getSession().delete(item);
    }

    @Override
    public int storeUpdate(RdepXmlFormulario formXml, int formulario) {

        // A detached object carrying the given id; the update below overwrites every mapped column
        // of the existing row with it.
        RdepFormulario newObj = new RdepFormulario();

        // busca contribuyente en base
        Contribuyente contrib = servicioContribuyente.findByRuc(formXml.getNumRuc());

        try {

            // genera XML
            Marshaller m;
            m = CONTEXT_FORMULARIO.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");

            final Writer writer = new StringWriter();
            m.marshal(formXml, writer);

            newObj.setXml(writer.toString());
            // asigna fecha actual - id dará el orden de los registros.
            Date fechaActual = new Date();

            newObj.setFecha(DimmCoreUtilsCommon.getShortFormat(fechaActual));

            // The caller's id decides which existing row is replaced.
            newObj.setId(formulario);

            // elabora nombre de formulario
            if (contrib == null) {
                // Same naming rule as store: "Y R", or "Y R  S" when the contributor is known.
                newObj.setNombre(String.valueOf(formXml.getAnio()) + " " + formXml.getNumRuc());
            } else {
                newObj.setNombre(String.valueOf(formXml.getAnio()) + " " + formXml.getNumRuc() + "  " + contrib.getRazonSocial());
            }

            formXml.setNombre(newObj.getNombre());
            // Unlike store, this only updates the form row; its detail records are not touched.
            this.getSession().update(newObj);
        } catch (JAXBException e) {
            // Unlike store, a marshalling failure is thrown instead of returning null.
            throw new IllegalStateException("No se pudo generar el XML del formulario " + formulario, e);
        }

        // Returns the same id that was passed in.
        return newObj.getId();
    }

    @Override
    public RdepFormulario findFormulario(int idFormulario) {
        try {
            final String HQL = "from RdepFormulario o where o.id=:id";
            Query qry = this.getSession().createQuery(HQL);
            qry.setInteger("id", idFormulario);
            // Returns null when no row has this id; more than one match raises a Hibernate
            // exception, which is handled below.
            return (RdepFormulario) qry.uniqueResult();
        } catch (RuntimeException e) {
            PluginLogger.logError("Error al buscar el formulario " + idFormulario, "ec.gov.sri.dimm.rdep", e);
            // Logged for diagnosis, then rethrown unchanged so callers still see the failure.
            throw e;
        }
    }

    /**
     * @param servicioContribuyente the servicioContribuyente to set
     */
    public void setServicioContribuyente(ServicioContribuyente servicioContribuyente) {
        // Needed by store, storeUpdate and generarFormulario, which call it without a null check.
        this.servicioContribuyente = servicioContribuyente;
    }

    /**
     * @param servicioRetencionesRdep the servicioRetenciones to set
     */
    public void setServicioRetencionesRdep(RdepServicioRetenciones servicioRetencionesRdep) {
        // Needed by leerYGuardarFormulario and delete.
        this.servicioRetencionesRdep = servicioRetencionesRdep;
    }

    /**
     * @param servicioGenerarFormulario107Rdep
     */
    public void setServicioGenerarFormulario107Rdep(RdepServicioGenerarFormulario107 servicioGenerarFormulario107Rdep) {
        // Needed by generarFormulario for every certificate it renders.
        this.servicioGenerarFormulario107Rdep = servicioGenerarFormulario107Rdep;
    }

}

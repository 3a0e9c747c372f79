package ec.gov.sri.dimm.rdep.v01.servicios;

import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.dto.ResultadoGeneracion107;
import ec.gov.sri.dimm.rdep.persistencia.RdepFormulario;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Service contract for RDEP forms: storing, reading and deleting them, and producing Formulario107
 * or Formulario107A PDFs from an RDEP XML file.
 */
public interface RdepServicioFormulario {

    /**
     *  obtiene XML de formulario
     *
     * @param id id del formulario
     * @return Xml del formulario
     */
   public String load(int id);

   public String generateXml(int idform);

   /***
    * crea un registro de Formulario y almacena los datos XML en él.
    *
    * @param formXml
    * @return
    */
   public RdepFormulario store(RdepXmlFormulario formXml);

   /*****
    * obtiene lista de formularios
    *
    * @return
    */
   public List<RdepFormulario> list();

   /***
    * Obtiene un objeto de tipo formulario
    *
    * @param id
    * @return
    */
   public RdepXmlFormulario find(int id);

   public void delete(int id);

   /**
    * Overwrites the stored form whose id is given in formulario and returns that id.
    */
   public int storeUpdate(RdepXmlFormulario formXml, int formulario);

   /**
    * Returns the id of the stored form, or 0 when the file has no readable header.
    */
   public int leerYGuardarFormulario(File archivo) throws FileNotFoundException, XMLStreamException, IOException;

    /**
     * genera la carpeta donde se almacenrán los pdf de los 107
     * @param rucEmpresa
     * @param tipo107 puede ser "Formulario107" o "Formulario107A"
     * @return el nombre la carpeta donde se almacenrán los pdf de los 107 que se originan en el XML
     */
    String crearCarpeta(String rucEmpresa, String tipo107, int variante);
    
    /**
     * The normativa decides which 107 report template is used.
     */
    ResultadoGeneracion107 leerYGenerar107Formulario(File archivo, Normativa normativa) throws FileNotFoundException, XMLStreamException, IOException;

    ResultadoGeneracion107 leerYGenerarFormulario107A(File archivo) throws FileNotFoundException, XMLStreamException, IOException;

    public RdepFormulario findFormulario(int idFormulario);
    
}

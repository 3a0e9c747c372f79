package ec.gov.sri.dimm.rdep.v01.servicios;

import ec.gov.sri.dimm.rdep.dto.Talon;

import java.io.File;

public interface RdepServicioGenerarTalon {

    /**
     * Método encargado de generar el objeto de tipo Talon.
     * 
     * @param archivo archivo XML
     * @return Objeto Talon con la información sobre el archivo XML
     * @throws Exception 
     */
    public Talon generarTalon(File archivo) throws Exception;

    /**
     * Same as the File overload, but takes the XML content itself as a string.
     */
    public Talon generarTalon(String xmlContent) throws Exception;
}

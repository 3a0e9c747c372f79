package ec.gov.sri.dimm.rdep.v01.servicios;

import ec.gov.sri.dimm.rdep.persistencia.RdepRetenciones;

import java.util.List;

/**
 *
 *  Interface que genera XML del formulario
 */
public interface RdepServicioGenerarXML {

    /***
     *  Obtiene XML del formulario
     *
     * @param idform  id de formulario en base
     * @return xml del formulario
     */
    public String generateXml(int idform);

    /**
     * Takes the same form id as generateXml but returns persistence entities rather than XML text.
     */
    public List<RdepRetenciones> obtenerRetenciones(int idFormulario);
}

/*
 * Declares persistence operations for the retention detail records of a form: listing a form's
 * records, creating one, replacing one by id, deleting, and loading one as an XML model object.
 */
package ec.gov.sri.dimm.rdep.v01.servicios;

import ec.gov.sri.dimm.rdep.persistencia.RdepFormulario;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlRetenciones;

import java.util.List;

public interface RdepServicioRetenciones {

    public List<RdepXmlRetenciones> listAsDocument(int idFormulario);

    public int store(RdepXmlRetenciones retencion, RdepFormulario formulario);

    public int storeUpdate(RdepXmlRetenciones retencion, RdepFormulario formulario, int id);

    public void delete(int id);

    public RdepXmlRetenciones find(int id);
}

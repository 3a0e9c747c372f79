package ec.gov.sri.dimm.rdep.servicios;

import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlFormulario;

/**
*interfaz para los editores de RDEP
*/
public interface RdepEditorCreator {
	/**
	 * Accepts any RdepXmlFormulario subtype. T is only used for this argument.
	 */
	public <T extends RdepXmlFormulario> void createEditor(T formulario);
}

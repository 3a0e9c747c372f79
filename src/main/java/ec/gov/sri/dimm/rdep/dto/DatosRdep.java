package ec.gov.sri.dimm.rdep.dto;

import java.util.List;

/**
 * Datos de un anexo RDEP: cabecera y retenciones.
 */
public class DatosRdep {

	/**
	 * The year is kept as text. Getters return the stored fields as they are, including the list
	 * itself.
	 */
	private String anio;
	private String ruc;
	private List<DatosDetalleRdep> retenciones;

	public String getAnio() {
		return anio;
	}

	public String getRuc() {
		return ruc;
	}

	public List<DatosDetalleRdep> getRetenciones() {
		return retenciones;
	}
}

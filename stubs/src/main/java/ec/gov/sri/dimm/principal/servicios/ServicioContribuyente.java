/*
 * Stand-in for the DIMM host program's ServicioContribuyente: the taxpayers stored by the host.
 */
package ec.gov.sri.dimm.principal.servicios;

import ec.gov.sri.dimm.principal.persistencia.Contribuyente;

import java.util.List;

public interface ServicioContribuyente {

	List<Contribuyente> list();

	/** Retorna el contribuyente del RUC, o null si no existe. */
	Contribuyente findByRuc(String ruc);

	void delete(int id);

	/** Guarda un contribuyente nuevo o modificado. */
	void save(Contribuyente contribuyente);
}

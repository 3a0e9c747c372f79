/*
 * Stand-in for the DIMM host program's ServicioContribuyente implementation over Hibernate.
 */
package ec.gov.sri.dimm.principal.servicios.impl;

import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.dimm.principal.servicios.ServicioContribuyente;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class ServicioContribuyenteImpl extends HibernateDaoSupport implements ServicioContribuyente {

	@SuppressWarnings("unchecked")
	public List<Contribuyente> list() {
		return getSession().createQuery("from Contribuyente order by ruc").list();
	}

	public Contribuyente findByRuc(String ruc) {
		return (Contribuyente) getSession().createQuery("from Contribuyente where ruc = :ruc").setString("ruc", ruc)
				.setMaxResults(1).uniqueResult();
	}

	public void delete(int id) {
		Object contribuyente = getSession().get(Contribuyente.class, id);
		if (contribuyente != null) {
			getSession().delete(contribuyente);
		}
	}

	public void save(Contribuyente contribuyente) {
		getSession().saveOrUpdate(contribuyente);
	}
}

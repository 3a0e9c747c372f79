/*
 * Stand-in for the DIMM host program's list of Hibernate-mapped classes: the class names that the
 * plug-ins add become annotated classes of the host's sessionFactory (see BeanFactory).
 */
package ec.gov.sri.dimm.principal.util;

import ec.gov.sri.dimm.principal.factory.BeanFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListHibernateMapping {

	private static final List<String> clases = new ArrayList<String>(
			Arrays.asList("ec.gov.sri.dimm.principal.persistencia.Contribuyente"));

	public void add(String clase) {
		synchronized (BeanFactory.class) {
			if (!clases.contains(clase)) {
				clases.add(clase);
				BeanFactory.cerrar();
			}
		}
	}

	public static List<String> getClases() {
		return clases;
	}
}

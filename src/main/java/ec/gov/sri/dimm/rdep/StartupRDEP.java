package ec.gov.sri.dimm.rdep;

import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.util.ListHibernateMapping;

import org.eclipse.ui.IStartup;

/**
 * Eclipse calls earlyStartup on a background thread after the workbench starts, not on the UI
 * thread.
 */
public class StartupRDEP implements IStartup {

	/**
	 * Este método se ejecuta cuando arranca el plugin base de la aplicación.
	 */
	@Override
	public void earlyStartup() {
		/**
		 * Inicializar los archivos de configuración del framework de Spring
		 */
		BeanFactory.setFiles("applicationContext-RDEP.xml");
		
		/**
		 * Inicializar la lista de clases mapeadas por Hibernate
		 */
		ListHibernateMapping lista = new ListHibernateMapping();
		// Fully qualified class names; moving or renaming these entities means updating these
		// strings.
		lista.add("ec.gov.sri.dimm.rdep.persistencia.RdepFormulario");
		lista.add("ec.gov.sri.dimm.rdep.persistencia.RdepRetenciones");
	}
}

/*
 * Stand-in for the DIMM host program's BeanFactory: one Spring 3 context made of the host's
 * own file plus every file that the plug-ins register with setFiles.
 */
package ec.gov.sri.dimm.principal.factory;

import ec.gov.sri.dimm.principal.util.ListHibernateMapping;

import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.UrlResource;

public class BeanFactory {

	private static final String ARCHIVO_HOST = "applicationContext-DIMM.xml";

	private static final Set<String> archivos = new LinkedHashSet<String>();

	private static GenericApplicationContext contexto;

	/**
	 * Registra archivos de configuración de Spring de un plug-in; el contexto se vuelve a crear.
	 */
	public static synchronized void setFiles(String... nombres) {
		for (String nombre : nombres) {
			archivos.add(nombre);
		}
		cerrar();
	}

	public static synchronized Object getBean(String nombre) {
		if (contexto == null) {
			contexto = crearContexto();
		}
		return contexto.getBean(nombre);
	}

	public static synchronized void cerrar() {
		if (contexto != null) {
			contexto.close();
			contexto = null;
		}
	}

	private static GenericApplicationContext crearContexto() {
		System.setProperty("dimm.db", Platform.getInstanceLocation().getURL().getFile() + "dimmdb");
		GenericApplicationContext ctx = new GenericApplicationContext();
		ctx.setClassLoader(BeanFactory.class.getClassLoader());
		XmlBeanDefinitionReader lector = new XmlBeanDefinitionReader(ctx);
		lector.setBeanClassLoader(BeanFactory.class.getClassLoader());
		lector.loadBeanDefinitions(new UrlResource(buscar(ARCHIVO_HOST)));
		for (String archivo : archivos) {
			lector.loadBeanDefinitions(new UrlResource(buscar(archivo)));
		}
		ctx.getBeanDefinition("sessionFactory").getPropertyValues()
				.add("annotatedClasses", ListHibernateMapping.getClases().toArray(new String[0]));
		ctx.refresh();
		return ctx;
	}

	/** Busca el archivo en la raíz de los plug-ins instalados. */
	private static URL buscar(String nombre) {
		for (Bundle bundle : FrameworkUtil.getBundle(BeanFactory.class).getBundleContext().getBundles()) {
			URL url = bundle.getEntry(nombre);
			if (url != null) {
				return url;
			}
		}
		throw new IllegalStateException("No existe el archivo de configuración " + nombre);
	}
}

/*
 * Resolves which editor implementation to use for a given year. A static initializer loads
 * editores.properties from the plugin bundle once, when the class is first initialized, mapping
 * year text to class names. getEditor looks up the year, loads that class by reflection and
 * returns a new instance made with its no-argument constructor. Every failure surfaces as a
 * RuntimeException, and a missing properties file makes class initialization itself fail.
 */
package ec.gov.sri.dimm.rdep.servicios.impl;

import ec.gov.sri.dimm.rdep.servicios.RdepEditorCreator;
import ec.gov.sri.dimm.rdep.servicios.RdepServicioBusquedaAnio;
import ec.gov.sri.dimm.rdep.utils.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Implementacion del servicio para buscar editores
 * para correspondiente a un año
 * 
 */

public class RdepServicioBusquedaAnioImpl implements RdepServicioBusquedaAnio {

	private static final String EDITORES_PROPERTIES = "editores.properties";
	private static Properties editores = null;
	
	
	/**
	 * Bloque estatico para la carga
	 * de los editores a partir del archivo
	 * de propiedades "editores.properties"
	 */
	static {
		editores = new Properties();
		try (InputStream is = ResourceUtils.loadStream(EDITORES_PROPERTIES)) {
			editores.load(is);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("No se encuentra el archivo " + EDITORES_PROPERTIES);
		}
	}
	
	public RdepServicioBusquedaAnioImpl() {
		
	}

	@Override
	public RdepEditorCreator getEditor(int anio, Object... params) {
		RdepEditorCreator editor = null;
		// Keys are the year as decimal text; for example, year 2015 reads the property named 2015.
		String className = editores.getProperty(String.valueOf(anio));
		
		try{
			if(className == null){
				throw new RuntimeException("No existe un editor para el año: " + anio);
			}
			Class<?> cls = Class.forName(className);
			// This check runs before instantiation, so a mapped class of another type fails with a
			// clear message instead of a ClassCastException.
			if(!RdepEditorCreator.class.isAssignableFrom(cls)){
				throw new RuntimeException(className + ": no implementa RdepEditorCreator.");
			}
			editor = (RdepEditorCreator) cls.newInstance();
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			throw new RuntimeException(className + ": no encontrada.");
		}catch(InstantiationException e){
			e.printStackTrace();
			throw new RuntimeException(className + ": no puede ser instanciada.");
		}catch(IllegalAccessException e){
			e.printStackTrace();
			throw new RuntimeException(className + ": no encontrada.");
		}
		return editor;
	}

}

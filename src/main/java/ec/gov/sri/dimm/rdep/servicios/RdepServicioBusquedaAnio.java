package ec.gov.sri.dimm.rdep.servicios;

/**
 * crea editores especificos de la version rdep de un año.
 * 
 */
public interface RdepServicioBusquedaAnio {
	/**
	 * The extra params are passed through untyped. Their meaning depends on the implementation
	 * chosen for the year.
	 */
	public RdepEditorCreator getEditor(int anio, Object... params);
}

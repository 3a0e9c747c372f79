/*
 * Editor input that carries an RDEP form's stored id, year, RUC, name, employer type and social
 * security entity from EditorCreatod2006 to RdepFormularioEditor. The editor reads these values
 * back through the getters to build its page. The input holds only these values, not the form
 * itself, and offers no image, persistence or adapters.
 */
package ec.gov.sri.dimm.rdep.v01.editors;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class RdepFormularioInput implements IEditorInput {
    
    private int idFormulario;
    
    private int anio;
    
    private String nombre;
    
    private String ruc;
    
    /**
     * Holds an enum constant name, or an empty string when the form had none, as EditorCreatod2006
     * builds it.
     */
    private String tipoEmpleador;
    
    private String enteSeguridad;
    
    /**
     * Arguments run id, year, RUC, then name, unlike the field order; EditorCreatod2006 passes
     * getNumRuc before getNombre to match.
     */
    public RdepFormularioInput(int id, int anio, String ruc, String nombre, String tipoEmpleador, String enteSeguridad){
        this.idFormulario = id;
        this.anio = anio;
        this.nombre = nombre;
        this.ruc = ruc;
        this.tipoEmpleador = tipoEmpleador;
        this.enteSeguridad = enteSeguridad;
    }

    public int getIdFormulario() {
        return idFormulario;
    }

    public void setIdFormulario(int idFormulario) {
        this.idFormulario = idFormulario;
    }

    @Override
    public boolean exists() {
        // Returning false tells the workbench that this input cannot be reopened later, so it is
        // not offered in the recently used list.
        return false;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    @Override
    public String getName() {
        // Every instance reports the same name, the fully qualified class name, whichever form it
        // carries.
        return RdepFormularioInput.class.getName();
    }

    @Override
    public IPersistableElement getPersistable() {
        // With no persistable element, the editor is not restored when the workbench restarts.
        return null;
    }

    @Override
    public String getToolTipText() {
        return "tool tip";
    }

    @Override
    public Object getAdapter(Class adapter) {
         return null;
    }

    public void setAnio(int anio) {
        this.anio = anio;
    }

    public int getAnio() {
        return anio;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public String getRuc() {
        return ruc;
    }

    public void setTipoEmpleador(String tipoEmpleador) {
        this.tipoEmpleador = tipoEmpleador;
    }

    public String getTipoEmpleador() {
        return tipoEmpleador;
    }

    public void setEnteSeguridad(String enteSeguridad) {
        this.enteSeguridad = enteSeguridad;
    }

    public String getEnteSeguridad() {
        return enteSeguridad;
    }
}

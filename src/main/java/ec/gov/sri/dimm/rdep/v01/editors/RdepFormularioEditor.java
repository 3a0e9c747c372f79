/*
 * Form editor whose only page, an RdepFormularioPage01, is built from the id, year, RUC, name,
 * employer type and social security entity held in its RdepFormularioInput.
 */
package ec.gov.sri.dimm.rdep.v01.editors;

import ec.gov.sri.dimm.rdep.v01.page.RdepFormularioPage01;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;

public class RdepFormularioEditor extends FormEditor {
    
	/**
	 * Id that EditorCreatod2006 passes to openEditor to select this editor.
	 */
	public static String ID= "ec.gov.sri.dimm.rdep.v01.editors.RdepFormularioEditor";



    @Override
    protected void addPages() {
        try {
        	// The cast expects the input that EditorCreatod2006 builds; any other input type
        	// throws ClassCastException, which the PartInitException catch does not handle.
        	RdepFormularioInput input = (RdepFormularioInput)this.getEditorInput();
            RdepFormularioPage01 form = new RdepFormularioPage01(this, "id", " ", input.getIdFormulario(), input.getAnio(), 
                    input.getRuc(),
                    input.getNombre(),
                    input.getTipoEmpleador(),  
                    input.getEnteSeguridad());
            this.addPage(form);
        } catch (PartInitException e) {
            e.printStackTrace();
        }
        
    }

    @Override
    public void doSave(IProgressMonitor monitor) {
       
        
    }

    @Override
    public void doSaveAs() {
        
    }

    @Override
    public boolean isSaveAsAllowed() {
        
        // Returning false keeps Save As disabled for this editor.
        return false;
    }

}

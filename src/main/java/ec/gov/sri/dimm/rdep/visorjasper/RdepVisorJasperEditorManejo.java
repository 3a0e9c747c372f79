/*
 * Form editor that shows a single Jasper report page built from its editor input. addPages reads a
 * RdepVisorJasperInput, passes its report name, data list and parameter map to a
 * RdepVisorJasperPage, titles the editor tab from the "tipo" parameter, and then adds the page.
 * Save does nothing and save-as is refused.
 */
package ec.gov.sri.dimm.rdep.visorjasper;

import ec.gov.sri.dimm.principal.util.Utils;
import ec.gov.sri.dimm.rdep.v01.wizard.enums.TipoReporte;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;

/**
 * Editor para visualizar los reportes de anexo RDEP
 */
public class RdepVisorJasperEditorManejo extends FormEditor {

    /** Identificador del Editor */
    public static String ID = "ec.gov.sri.dimm.rdep.visorjasper.RdepVisorJasperEditorManejo";

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
     */
    public void doSave(IProgressMonitor monitor) {
    }

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#doSaveAs()
     */
    public void doSaveAs() {
    }

    /**
     * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
     *
     * @return <tt>false</tt> siempre
     */
    public boolean isSaveAsAllowed() {
        return false;
    }

    /**
     * @see org.eclipse.ui.forms.editor.FormEditor#addPages()
     */
    protected void addPages() {

        // Only PartInitException from addPage is handled here, so the input must be a
        // RdepVisorJasperInput whose parameter map is non-null: the cast and the map lookup are
        // not guarded.
        try {
            // Obtiene el input de tipo RdepVisorJasperInput
            RdepVisorJasperInput input = (RdepVisorJasperInput) this.getEditorInput();

            // Agrega la página
            RdepVisorJasperPage form = new RdepVisorJasperPage(this, "id", "");
            // The page receives the input's own list and map references, since both setters only
            // store what they are given.
            form.setReportName(input.getReportName());
            form.setDsList(input.getDsList());
            form.setParams(input.getParams());

            // Each comparison calls equals on the constant id, so a null or unknown tipo, such as
            // a missing key, falls through to "No definido" instead of throwing.
            String tipo = (String) input.getParams().get("tipo");
            if (TipoReporte.TALON.getId().equals(tipo)) {
                this.setPartName(TipoReporte.TALON.getDescripcion());
            } else if (TipoReporte.GRILLA.getId().equals(tipo)) {
                this.setPartName(TipoReporte.GRILLA.getDescripcion());
            } else if (TipoReporte.FORMULARIO107.getId().equals(tipo)) {
                this.setPartName(TipoReporte.FORMULARIO107.getDescripcion());
            }else if (TipoReporte.FORMULARIO107A.getId().equals(tipo)) {
                this.setPartName(TipoReporte.FORMULARIO107A.getDescripcion());
            }else

            {
                this.setPartName("No definido");
            }
            addPage(form);

        } catch (PartInitException e) {
            // The failure message goes both to standard error and to a modal error dialog shown to
            // the user.
            System.err.println(e.getMessage());
            Utils.showMessage("Error", "No se pudo mostrar el reporte: " + e.getMessage(), SWT.ICON_ERROR | SWT.OK);
        }


    }

}

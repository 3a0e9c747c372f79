package ec.gov.sri.dimm.rdep.visorjasper;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Input para el editor/pagina que muestra los reportes en Jasper
 */
public class RdepVisorJasperInput implements IEditorInput {

    /**
     * reportName, dsList and params have no default and stay null until their setters are called;
     * only reportTitle starts with a value.
     */
    private String reportName;
    private List dsList;
    private Map params;
    /**
     * Used as the viewer title unless setReportTitle replaces it.
     */
    private String reportTitle = "Talon Resumen-RDEP";

    /**
     * Retorna el titulo del reporte visualizado
     *
     * @return
     */
    public String getReportTitle() {
        return reportTitle;
    }

    /**
     * Asigna el titulo del reporte que se muestra en el visor
     *
     * @param reportTitle
     */
    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    /**
     * Obtiene la lista con el datasource
     *
     * @return
     */
    public List getDsList() {
        return dsList;
    }

    /**
     * Asigna la lista con el datasource
     *
     * @param dsList
     */
    public void setDsList(List dsList) {
        this.dsList = dsList;
    }

    /**
     * Retorna el nombre del reporte
     *
     * @return
     */
    public String getReportName() {
        return reportName;
    }

    /**
     * Asigna el nombre del reporte
     *
     * @param reportName
     */
    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    /**
     * @see org.eclipse.ui.IEditorInput#exists()
     */
    public boolean exists() {
        // Returning false keeps this input out of the workbench's most-recently-used list, because
        // the report is built in memory and cannot be reopened on its own.
        return false;
    }

    /**
     * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
     */
    public ImageDescriptor getImageDescriptor() {
        // No hay Descriptor
        return null;
    }

    /**
     * @see org.eclipse.ui.IEditorInput#getName()
     */
    public String getName() {
        // Every instance returns the same name, so the name does not tell two reports apart.
        return "VisorJasperInput";
    }

    /**
     * @see org.eclipse.ui.IEditorInput#getPersistable()
     */
    public IPersistableElement getPersistable() {
        // No hay persistencia
        return null;
    }

    /**
     * @see org.eclipse.ui.IEditorInput#getToolTipText()
     */
    public String getToolTipText() {
        return "getToolTipText";
    }

    /**
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    public Object getAdapter(Class adapter) {
        // No adapters are offered, so the workbench gets null for every adapter type.
        return null;
    }

    /**
     * Obtiene los parametros que se usaran para generar el reporte
     *
     * @return
     */
    public Map getParams() {
        return params;
    }

    /**
     * Asigna los parámetros que se usaran para generar el reporte
     *
     * @param params
     */
    public void setParams(Map params) {
        this.params = params;
    }
}

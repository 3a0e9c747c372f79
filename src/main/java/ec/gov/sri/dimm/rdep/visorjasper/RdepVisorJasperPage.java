package ec.gov.sri.dimm.rdep.visorjasper;

import com.jasperassistant.designer.viewer.IReportViewer;
import com.jasperassistant.designer.viewer.ViewerComposite;

import ec.gov.sri.dimm.principal.util.Utils;
import ec.gov.sri.dimm.rdep.v01.wizard.enums.TipoReporte;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Pagina que muestra el reporte indicado
 */
public class RdepVisorJasperPage extends FormPage {

    private String reportName;
    private List dsList;
    private Map params;

    /**
     * Obtiene los parametros usados para el reporte
     *
     * @return
     */
    public Map getParams() {
        return params;
    }

    /**
     * Asigna los parametros que se usan para el reporte
     *
     * @param params
     */
    public void setParams(Map params) {
        this.params = params;
    }

    /**
     * Obtiene el nombre del reporte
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
     * Constructor
     *
     * @param id
     * @param title
     */
    public RdepVisorJasperPage(String id, String title) {
        super(id, title);
    }

    /**
     * Constructor
     *
     * @param editor
     * @param id
     * @param title
     */
    public RdepVisorJasperPage(FormEditor editor, String id, String title) {
        super(editor, id, title);
    }

    /**
     * @see org.eclipse.ui.forms.editor.FormPage#createFormContent(org.eclipse.ui.forms.IManagedForm)
     */
    protected void createFormContent(IManagedForm managedForm) {

        // Crea la página para atado del formulario.
        final FormToolkit toolkit = managedForm.getToolkit();
        final ScrolledForm form = managedForm.getForm();
        // A null parameter map is replaced by an empty one, so the "tipo" lookup and the fill call
        // always get a map. Only a "tipo" equal to TipoReporte.GRILLA's id gives the "Grilla"
        // title; any other value, or no key, shows "Talón Resumen".
        final Map parametros = (this.getParams() == null) ? new HashMap() : this.getParams();
        if (TipoReporte.GRILLA.getId().equals(parametros.get("tipo")))
            form.setText("Grilla");
        else
            form.setText("Talón Resumen");

        // Crea el visor al interior de la pantalla
        Composite body = form.getBody();
        // A vertical FillLayout lets the viewer take the whole form body.
        body.setLayout(new FillLayout(SWT.VERTICAL));
        toolkit.paintBordersFor(body);

        ViewerComposite viewer = new ViewerComposite(body, SWT.NONE);
        IReportViewer reportViewer = viewer.getReportViewer();
        JasperPrint document = null;
        // Crea el data source
        JRDataSource ds;
        // dsList is read here, when the page content is built, so setDsList must be called before
        // the page is shown; each element becomes one report row.
        ds = new JRBeanCollectionDataSource(this.dsList);


        // Llena el report
        try {
            // The String overload of fillReport treats reportName as the file name of a compiled
            // report.
            document = JasperFillManager.fillReport(reportName, parametros, ds);
            // An empty result is still handed to the viewer after the message, so the page shows
            // an empty document.
            if (document.getPages().size() == 0) {
                Utils.showMessage("Error", "No existen datos para el reporte.", SWT.ICON_ERROR | SWT.OK);
            }
            reportViewer.setDocument(document);
        } catch (Throwable e) {
            e.printStackTrace();
            Utils.showMessage("Error", "No se pudo generar el reporte: " + e.getMessage(), SWT.ICON_ERROR | SWT.OK);
        }

    }

    /**
     * Obtiene el DataSource (Lista de hashMap) con la información
     *
     * @return
     */
    public List getDsList() {
        return dsList;
    }

    /**
     * Asigna el DataSource (Lista de hashMap) con la información
     *
     * @param dsList
     */
    public void setDsList(List dsList) {
        this.dsList = dsList;
    }


}

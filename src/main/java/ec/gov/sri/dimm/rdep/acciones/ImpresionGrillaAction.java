/*
 * Opens the grid report in a Jasper viewer editor from a list of Grilla rows. The constructor
 * stores the target window and the rows. run() does all the work: it returns early if the
 * activator says a window is already open, otherwise it builds a viewer input with the template
 * path, logo path and report type and opens it in the active page under a busy cursor.
 */
package ec.gov.sri.dimm.rdep.acciones;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gov.sri.dimm.rdep.ActivatorRdep;
import ec.gov.sri.dimm.rdep.dto.Grilla;
import ec.gov.sri.dimm.rdep.utils.ResourceUtils;
import ec.gov.sri.dimm.rdep.v01.wizard.enums.TipoReporte;
import ec.gov.sri.dimm.rdep.visorjasper.RdepVisorJasperEditorManejo;
import ec.gov.sri.dimm.rdep.visorjasper.RdepVisorJasperInput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

public class ImpresionGrillaAction extends Action implements IAction {

	public static String ID = "ec.gov.sri.dimm.rdep.acciones.ImpresionGrillaAction";

	/**
	 * The initializer runs before the constructor body, which then replaces this value with the
	 * window passed in.
	 */
	private IWorkbenchWindow window = ActivatorRdep.getDefault().getWorkbench()
			.getActiveWorkbenchWindow();
	
	/**
	 * Handed to the viewer input as the report's data source list in run().
	 */
	private List<Grilla> listaGrilla;
	
	/**
	 * The constructor.
	 */

	public ImpresionGrillaAction(int id, List<Grilla> listaGrilla, IWorkbenchWindow window) {
		this.window = window;
		this.listaGrilla = listaGrilla;
	}

	public void run() {

		if (ActivatorRdep.getDefault().isWindowOpened()) {
			return;
		}

		// showWhile runs the runnable synchronously while the display shows a busy cursor, so
		// run() returns only after the editor is opened or the failure is logged.
		BusyIndicator.showWhile(window.getShell().getDisplay(), new Runnable() {

			@Override
			public void run() {
				RdepVisorJasperInput inputJasper = new RdepVisorJasperInput();
				String path = ResourceUtils.getFullPath("reportes/impresionGrilla.jasper");
				Map<String, Object> params = new HashMap<String, Object>();

				params.put("p_pathToImage", ResourceUtils.getFullPath("icons/LOGO_CERTIFICADO.png"));
				params.put("tipo", TipoReporte.GRILLA.getId());
				
				inputJasper.setReportName(path);
				inputJasper.setParams(params);
				inputJasper.setDsList(listaGrilla);
				
				// The page comes from the workbench's active window at this moment, which may
				// differ from the stored window whose display shows the busy cursor.
				IWorkbenchPage page = window.getWorkbench()
						.getActiveWorkbenchWindow().getActivePage();
				try {
					page.openEditor(inputJasper,
							RdepVisorJasperEditorManejo.ID);
				} catch (PartInitException e) {
					// A failure to open the editor is only logged; the user sees no dialog.
					PluginLogger.logError("Error al generar la grilla", "ec.gov.sri.dimm.rdep", e);
				}
			}
		});
	}
	
	/**
	 * Maps a 1-based month number to its Spanish name, e.g. obtenerMes(3) reads meses[2] and
	 * returns "Marzo"; any index outside 1 to 12 throws ArrayIndexOutOfBoundsException.
	 */
	public String obtenerMes(int indice){
		String[] meses = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};
		
		return meses[indice - 1];
	}

	/**
	 * These IAction overrides replace Action's stored properties: getters return fixed null, 0 or
	 * false and setters discard their arguments, so values set on this object are not kept.
	 */
	@Override
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
	}

	@Override
	public int getAccelerator() {
		return 0;
	}

	@Override
	public String getActionDefinitionId() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public ImageDescriptor getDisabledImageDescriptor() {
		return null;
	}

	@Override
	public HelpListener getHelpListener() {
		return null;
	}

	@Override
	public ImageDescriptor getHoverImageDescriptor() {
		return null;
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public IMenuCreator getMenuCreator() {
		return null;
	}

	@Override
	public int getStyle() {
		return 0;
	}

	@Override
	public String getText() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return null;
	}

	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public boolean isHandled() {
		return false;
	}

	@Override
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
	}

	/**
	 * Left empty, so an event-driven invocation does not reach run(); the report is produced only
	 * when run() is called directly.
	 */
	@Override
	public void runWithEvent(Event event) {
	}

	@Override
	public void setAccelerator(int keycode) {
	}

	@Override
	public void setActionDefinitionId(String id) {
	}

	@Override
	public void setChecked(boolean checked) {
	}

	@Override
	public void setDescription(String text) {
	}

	@Override
	public void setDisabledImageDescriptor(ImageDescriptor newImage) {
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void setHelpListener(HelpListener listener) {
	}

	@Override
	public void setHoverImageDescriptor(ImageDescriptor newImage) {
	}

	@Override
	public void setId(String id) {
	}

	@Override
	public void setImageDescriptor(ImageDescriptor newImage) {
	}

	@Override
	public void setMenuCreator(IMenuCreator creator) {
	}

	@Override
	public void setText(String text) {
	}

	@Override
	public void setToolTipText(String text) {
	}

}

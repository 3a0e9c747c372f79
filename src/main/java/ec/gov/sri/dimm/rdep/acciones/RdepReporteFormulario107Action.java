/*
 * Produces form 107 or 107A reports for a taxpayer RUC and year, either one report opened in a
 * Jasper viewer editor or many written into a newly created folder. One constructor takes a single
 * retention id and the other a list; run() picks the template from the year, then branches on
 * which of the two was given. For each id, formar107 loads the RdepXmlRetenciones record, converts
 * it for the year and combines it with the taxpayer found by RUC, and the generator service then
 * builds the parameter map or writes the file. The 107A flag must be set through its setter before
 * run() to switch templates and generator calls.
 */
package ec.gov.sri.dimm.rdep.acciones;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.dimm.principal.servicios.ServicioContribuyente;
import ec.gov.sri.dimm.rdep.ActivatorRdep;
import ec.gov.sri.dimm.rdep.conversion.RdepXmlRetencionesToDatosDetalleRdep;
import ec.gov.sri.dimm.rdep.dto.DatosDetalleRdep;
import ec.gov.sri.dimm.rdep.dto.Formulario107;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.dto.ResultadoGeneracion107;
import ec.gov.sri.dimm.rdep.utils.ResourceUtils;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlRetenciones;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioFormulario;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioGenerarFormulario107;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioRetenciones;
import ec.gov.sri.dimm.rdep.v01.wizard.enums.TipoReporte;
import ec.gov.sri.dimm.rdep.visorjasper.RdepVisorJasperEditorManejo;
import ec.gov.sri.dimm.rdep.visorjasper.RdepVisorJasperInput;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

public class RdepReporteFormulario107Action extends Action implements IAction {

	public static String ID = "ec.gov.sri.dimm.rdep.acciones.RdepReporteFormulario107Action";

	private IWorkbenchWindow window = ActivatorRdep.getDefault().getWorkbench().getActiveWorkbenchWindow();

	private Integer idRetencion;
	/**
	 * Only one of idRetencion and idsRetenciones is set, depending on the constructor used; run()
	 * checks idRetencion first.
	 */
	private List<Integer> idsRetenciones;
	private int anio;
	private String ruc;
	
	/**
	 * False unless setDebeGenerar107A(true) is called before run(); when true, both the single and
	 * batch paths switch to the 107A template and the 107A service methods.
	 */
	private boolean debeGenerar107A;

	/**
	 * All four service beans are looked up from BeanFactory when the action is constructed, once
	 * per action instance.
	 */
	private RdepServicioFormulario servicioformulario = (RdepServicioFormulario) BeanFactory.getBean("servicioFormularioRdep");
	private RdepServicioRetenciones servicioRet = (RdepServicioRetenciones) BeanFactory.getBean("servicioRetencionesRdep");
	private RdepServicioGenerarFormulario107 servicioGenerarFormulario107 = (RdepServicioGenerarFormulario107) BeanFactory
			.getBean("servicioGenerarFormulario107Rdep");
	private ServicioContribuyente servicioContribuyente = (ServicioContribuyente)BeanFactory.getBean("servicioContribuyente");

	/**
	 * The constructor.
	 */

	public RdepReporteFormulario107Action(List<Integer> idsRetenciones, int anio, String ruc, IWorkbenchWindow window) {
		this.window = window;
		this.idsRetenciones = idsRetenciones;
		this.anio = anio;
		this.ruc = ruc;
	}

	public RdepReporteFormulario107Action(Integer idRetencion, int anio, String ruc, IWorkbenchWindow window) {
		this.window = window;
		this.idRetencion = idRetencion;
		this.anio = anio;
		this.ruc = ruc;
	}

	public void run() {

		// Returns without any feedback when the activator reports a window as already open.
		if (ActivatorRdep.getDefault().isWindowOpened()) {
			return;
		}

		BusyIndicator.showWhile(window.getShell().getDisplay(), new Runnable() {

			public void run() {
				try {
					RdepVisorJasperInput inputJasper = new RdepVisorJasperInput();
					
					Normativa normativa = new Normativa(anio);
					// The template is chosen from the year before branching, so both paths start
					// from the same path; the 107A flag can still override it later.
					String pathJasper = elegirReporte(normativa);

					String pathLogo = ResourceUtils.getFullPath("icons/LOGO_CERTIFICADO.png");

					if (idRetencion != null) {
						// Caso en el que se debe generar un solo formulario 107
						generarUnUnicoFormulario107(inputJasper, pathJasper, pathLogo);
					} else if (idsRetenciones != null) {
						generarVariosFormularios107(pathJasper, pathLogo);
					} else {
						// Reached when neither a single id nor an id list was given.
						MessageBox box = new MessageBox(window.getShell());
						box.setMessage("No se conoce los ids de retenciones a generar");
						box.open();
					}
				} catch (Exception e) {
					// Any exception from either path, including a failure to open the editor or to
					// write a file, is logged and its full stack trace is shown to the user in a
					// message box.
					PluginLogger.logError("Error al generar 107", "ec.gov.sri.dimm.rdep", e);
					Writer writer = new StringWriter();
					PrintWriter printWriter = new PrintWriter(writer);
					e.printStackTrace(printWriter);
					String s = writer.toString();

					MessageBox box = new MessageBox(window.getShell());
					box.setMessage(s);
					box.open();
				}
			}

			// Tests the Normativa period predicates in this order and returns the first match,
			// falling back to formulario107.jasper when none hold; the isAnexoPeriodo2022 and
			// isAnexoPeriodoDesde2023 branches both choose formulario107_2023.jasper.
			private String elegirReporte(Normativa normativa) {
				
				String retorno;

				if (normativa.isAnexoEnPeriodoSolo2017()) {
					
					retorno = ResourceUtils.getFullPath("reportes/formulario107_2017.jasper");
					
				} else if (normativa.isAnexoPeriodoDesde2018()
						&& normativa.isAnexoEnPeriodoAnteriores2019()) {
					
					retorno = ResourceUtils.getFullPath("reportes/formulario107_2018.jasper");
					
				}
				else if(normativa.isAnexoEnPeriodoDeVigenciaDesde2020_AL_2021()) {
					
					retorno = ResourceUtils.getFullPath("reportes/formulario107_2020.jasper");
					
				}
				else if (normativa.isAnexoPeriodo2022()) {
					
					retorno = ResourceUtils.getFullPath("reportes/formulario107_2023.jasper");
					
				}
				else if (normativa.isAnexoPeriodoDesde2023()) {
					
					retorno = ResourceUtils.getFullPath("reportes/formulario107_2023.jasper");
					
				}
				else {
					
					retorno = ResourceUtils.getFullPath("reportes/formulario107.jasper");

				}
					
					return retorno;
				
			}
						
		});
	}

	private void generarUnUnicoFormulario107(RdepVisorJasperInput inputJasper, String pathJasper,String pathLogo) throws PartInitException {
		Formulario107 formulario107 = formar107(idRetencion, pathLogo);

		Map<String, Object> params = obtenerParametros107(formulario107);
		
		// The 107 map has already been built here; with the 107A flag it is cleared and replaced
		// by the 107A map, and the year-based template is replaced by formulario107A.jasper,
		// changing only the local pathJasper.
		if (debeGenerar107A) {
			params.clear();
			params = obtenerParametros107A(formulario107);
			pathJasper = ResourceUtils.getFullPath("reportes/formulario107A.jasper");
		}
		
		inputJasper.setReportName(pathJasper);
		// Only the template path and parameters are set on this input; no data source list is
		// passed.
		inputJasper.setParams(params);

		IWorkbenchPage page = window.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		
		page.openEditor(inputJasper,RdepVisorJasperEditorManejo.ID);
	}
	
	private Map<String, Object> obtenerParametros107A(Formulario107 formulario107){
		Map<String, Object> params = servicioGenerarFormulario107.formarMapaParametros107A(formulario107);
		// Adds the report type id to the map the service returns, so that map must accept put.
		params.put("tipo", TipoReporte.FORMULARIO107A.getId());
		return params;
	}
	
	private Map<String, Object> obtenerParametros107(Formulario107 formulario107){
		Map<String, Object> params = servicioGenerarFormulario107.formarMapaParametros107(formulario107);
		params.put("tipo", TipoReporte.FORMULARIO107.getId());
		return params;
	}

	/**
	 * Creates one destination folder, then generates each id in list order into it; an exception
	 * on any id stops the loop, keeps the files already written and propagates to run()'s catch,
	 * so the success box appears only when every id was processed.
	 */
	private void generarVariosFormularios107(String pathJasper, String pathLogo) throws JRException, IOException {
		String nombreCarpeta = null;
		
		if (debeGenerar107A) {
			nombreCarpeta = servicioformulario.crearCarpeta(ruc, "Formulario 107A",0);
			pathJasper = ResourceUtils.getFullPath("reportes/formulario107A.jasper");			
		}
		else{
			nombreCarpeta = servicioformulario.crearCarpeta(ruc, "Formulario 107", 0);
		}
		
		if (nombreCarpeta != null) {

			for (Integer idRetencionesVarias : idsRetenciones) {
				Formulario107 formulario107 = formar107(idRetencionesVarias, pathLogo);

				if (debeGenerar107A)
					servicioGenerarFormulario107.crearFormulario107AenDisco(formulario107, pathJasper, nombreCarpeta);
				else
					servicioGenerarFormulario107.crearFormulario107Disco(formulario107, pathJasper, nombreCarpeta);
			}

			// The reported count is the list size, e.g. three ids give "Proceso finalizado, se
			// generaron exitosamente 3 formularios 107, en la carpeta " followed by the folder
			// name.
			ResultadoGeneracion107 resultadoGeneracion107 = new ResultadoGeneracion107(idsRetenciones.size(),nombreCarpeta);

			MessageBox box = new MessageBox(window.getShell());
			box.setMessage(new StringBuilder("Proceso finalizado, se generaron exitosamente ")
					.append(resultadoGeneracion107.getNoFormulariosGenerados())
					.append(" formularios 107, en la carpeta ")
					.append(resultadoGeneracion107.getRutaFormulariosGenerados())
					.toString());
			box.open();
		} 
		else {
			// When no folder name comes back, nothing is generated and the failure is only logged,
			// with no message to the user.
			PluginLogger.logError("No fue posible la creación de la carpeta de destino de los PDF de los formularios 107 ","ec.gov.sri.dimm.rdep");
		}
	}
	
	/**
	 * Builds one Formulario107: loads the record by id, converts it with the action's year, and
	 * copies the RazonSocial and RucContador of the taxpayer found by this.ruc; if findByRuc
	 * returns null, getRazonSocial throws NullPointerException, which run() reports.
	 */
	private Formulario107 formar107(Integer idRetencionLocal, String pathLogo){
		RdepXmlRetenciones datos = servicioRet.find(idRetencionLocal);
		RdepXmlRetencionesToDatosDetalleRdep convertidor = new RdepXmlRetencionesToDatosDetalleRdep();
		DatosDetalleRdep datosDetalleRdep = convertidor.toDatosDetalleRdep(datos, anio);
		
		Contribuyente contribuyente = servicioContribuyente.findByRuc(ruc);
		
		Formulario107 formulario107 = new Formulario107();
		formulario107.setAnio(String.valueOf(anio));
		formulario107.setDatosDetalleRdep(datosDetalleRdep);
		formulario107.setPathLogo(pathLogo);
		formulario107.setRazonSocial(contribuyente.getRazonSocial());
		formulario107.setRuc(ruc);
		formulario107.setRucContador(contribuyente.getRucContador());
		
		return formulario107;
	}

	/**
	 * These IAction overrides return fixed null, 0 or false and their setters discard the
	 * argument, so properties set on this object are not kept.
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
	 * Left empty, so an event-driven invocation does not reach run(); generation starts only from
	 * a direct run() call.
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

	/**
	 * Accessors for the 107A flag that both generation paths read when run() executes.
	 */
	public boolean isDebeGenerar107A() {
		return debeGenerar107A;
	}

	public void setDebeGenerar107A(boolean debeGenerar107A) {
		this.debeGenerar107A = debeGenerar107A;
	}

}

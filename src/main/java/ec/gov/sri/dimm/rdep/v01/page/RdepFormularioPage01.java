package ec.gov.sri.dimm.rdep.v01.page;

import ec.gob.sri.dimm.api.modelo.validacion.MensajeValidacion;
import ec.gob.sri.dimm.api.modelo.validacion.ResultadoValidacion;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.BenGalpgType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ConvImposTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatEmpTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.EnfcatastroType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdDiscapTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdRetTyp;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.rdep.acciones.ImpresionGrillaAction;
import ec.gov.sri.dimm.rdep.acciones.RdepReporteFormulario107Action;
import ec.gov.sri.dimm.rdep.acciones.TalonResumenRunnable;
import ec.gov.sri.dimm.rdep.control.DecimalText;
import ec.gov.sri.dimm.rdep.control.IntegerText;
import ec.gov.sri.dimm.rdep.control.TextSelectionFocusAdapter;
import ec.gov.sri.dimm.rdep.conversion.ContribucionToContribucionTypeConverter;
import ec.gov.sri.dimm.rdep.conversion.ContribucionTypeToContribucion;
import ec.gov.sri.dimm.rdep.conversion.RdepXmlRetencionesToDatosDetalleRdep;
import ec.gov.sri.dimm.rdep.dto.Contribucion;
import ec.gov.sri.dimm.rdep.dto.DatosEmpleadoRdep;
import ec.gov.sri.dimm.rdep.dto.DatosDetalleRdep;
import ec.gov.sri.dimm.rdep.dto.Grilla;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.utils.ConstantesUI;
import ec.gov.sri.dimm.rdep.utils.FormatoNumeros;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlRetenciones;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioFormulario;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioGenerarXML;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioRetenciones;
import ec.gov.sri.dimm.rdep.v01.wizard.enums.EnteSegSocialEnum;
import ec.gov.sri.dimm.rdep.v01.wizard.enums.TipoEmpleadorEnum;
import ec.gov.sri.dimm.rdep.validacion.ValidadorRDEP;

import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Pantalla principal del anexo RDEP: cabecera, lista de retenciones, detalle de la retención elegida y acciones
 * (XML, talón resumen, grilla y formularios 107).
 */
public class RdepFormularioPage01 extends FormPage {

	/** Montos de la retención: elemento XML y etiqueta; los gastos personales van aparte. */
	private static final String[][] INGRESOS = {
			{"suelSal", "Sueldos y salarios"},
			{"sobSuelComRemu", "Sobresueldos, comisiones, bonos y otros"},
			{"partUtil", "Participación de utilidades"},
			{"intGrabGen", "Ingresos gravados con otros empleadores"},
			{"impRentEmpl", "Impuesto a la renta asumido por este empleador"},
			{"decimTer", "Décimo tercer sueldo"},
			{"decimCuar", "Décimo cuarto sueldo"},
			{"fondoReserva", "Fondo de reserva"},
			{"salarioDigno", "Compensación económica salario digno"},
			{"otrosIngRenGrav", "Otros ingresos que no constituyen renta gravada"},
			{"ingGravConEsteEmpl", "Ingresos gravados con este empleador"},
			{"apoPerIess", "Aporte personal IESS con este empleador"},
			{"aporPerIessConOtrosEmpls", "Aporte personal IESS con otros empleadores"}};
	/**
	 * Keys must be properties of RdepXmlRetenciones of type BigDecimal, read and written through
	 * propiedad. Keys containing "rebaja" in any case are shown only from 2022.
	 */
	private static final String[][] RESULTADOS = {
			{"exoDiscap", "Exoneración por discapacidad"},
			{"exoTerEd", "Exoneración por tercera edad"},
			{"basImp", "Base imponible gravada"},
			{"impRentCaus", "Impuesto a la renta causado"},
			{"rebajaGastosPersonales", "Rebaja por gastos personales"},
			{"impuestoRentaRebajaGastosPersonales", "Impuesto a la renta luego de la rebaja"},
			{"valRetAsuOtrosEmpls", "Impuesto retenido y asumido por otros empleadores"},
			{"valImpAsuEsteEmpl", "Impuesto asumido por este empleador"},
			{"valRet", "Impuesto retenido al trabajador por este empleador"}};
	/** Etiquetas de los gastos personales, en el orden de GastoPersonalEnum. */
	private static final String[] GASTOS = {"Vivienda", "Salud", "Educación", "Alimentación", "Vestimenta",
			"Arte y cultura", "Educación, arte y cultura", "Turismo"};
	/** Campos de la contribución solidaria (2016): propiedad de Contribucion, etiqueta y tipo (D decimal, E entero, T total calculado). */
	private static final String[][] CONTRIBUCION = {
			{"ingresosConEsteEmpleador", "Ingresos con este empleador", "D"},
			{"ingresosConOtrosEmpleadores", "Ingresos con otros empleadores", "D"},
			{"exoneraciones", "Exoneraciones", "D"},
			{"totalIngresos", "Total ingresos", "T"},
			{"mesesTrabajadosConEsteEmpleador", "Meses trabajados con este empleador", "E"},
			{"mesesTrabajadosConOtrosEmpleadores", "Meses trabajados con otros empleadores", "E"},
			{"totalMesesTrabajados", "Total meses trabajados", "T"},
			{"ingresoMensualPromedio", "Ingreso mensual promedio", "T"},
			{"numeroMesesContribucionEsteEmpleador", "Meses de contribución con este empleador", "E"},
			{"numeroMesesContribucionOtrosEmpleadores", "Meses de contribución con otros empleadores", "E"},
			{"totalMesesContribucion", "Total meses de contribución", "T"},
			{"totalContribucionGenerada", "Total contribución generada", "T"},
			{"creditoTributarioEsteEmpleador", "Crédito tributario por donación con este empleador", "D"},
			{"creditoTributarioOtrosEmpleadores", "Crédito tributario por donación con otros empleadores", "D"},
			{"creditoTributarioNoUtilizado", "Crédito tributario no utilizado por este empleador", "D"},
			{"totalCreditoTributario", "Total crédito tributario", "T"},
			{"contribucionAPagar", "Contribución a pagar", "T"},
			{"contribucionAsumidaEsteEmpleador", "Contribución asumida por este empleador", "D"},
			{"contibucionRetenidaEsteEmpleador", "Contribución retenida por este empleador", "D"},
			{"contribucionAsumidaPorOtrosEmpleadores", "Contribución asumida por otros empleadores", "D"},
			{"contribcucionRetenidaPorOtrosEmpleadores", "Contribución retenida por otros empleadores", "D"}};
	/**
	 * Order must match the array built in listar. Headers shorter than 8 characters get 60 pixels,
	 * e.g. "Nro." gets 60 and "Identificación" 140.
	 */
	private static final String[] COLUMNAS = {"Nro.", "Tipo Id.", "Identificación", "Apellidos y nombres", "Estab.",
			"Sueldos y salarios", "Base imponible", "IR causado", "Valor retenido"};

	private final int idFormulario;
	private final int anio;
	private final String ruc;
	private final String nombre;
	private final String tipoEmpleador;
	private final String enteSeguridad;
	private final Normativa normativa;

	/**
	 * The services are taken from BeanFactory when the page is constructed.
	 */
	private final RdepServicioFormulario servicioFormulario = (RdepServicioFormulario) BeanFactory.getBean("servicioFormularioRdep");
	private final RdepServicioRetenciones servicioRetenciones = (RdepServicioRetenciones) BeanFactory.getBean("servicioRetencionesRdep");
	private final RdepServicioGenerarXML servicioXml = (RdepServicioGenerarXML) BeanFactory.getBean("servicioGenerarXmlRdep");

	/**
	 * Row i of the table is element i of this list; listar rebuilds both together and the
	 * selection listener relies on it.
	 */
	private List<RdepXmlRetenciones> retenciones = new ArrayList<RdepXmlRetenciones>();
	/** Id de la retención mostrada en el detalle; 0 si es nueva. */
	private int idSeleccionado;

	private FormToolkit toolkit;
	private Table tabla;
	private Combo cmbBenGalpg, cmbEnfcatastro, cmbTipIdRet, cmbConvenio, cmbTipIdDiscap;
	private Text txtNumCargas, txtIdRet, txtApellido, txtNombre, txtEstab, txtResidencia, txtPais, txtTipoDiscap,
			txtPorcentajeDiscap, txtIdDiscap, txtSisSalNet;
	/** Campos de monto por elemento XML de la retención. */
	private final Map<String, Text> montos = new LinkedHashMap<String, Text>();
	/** Campos de la contribución por propiedad de Contribucion (solo 2016). */
	private final Map<String, Text> contribucion = new LinkedHashMap<String, Text>();

	/**
	 * tipoEmpleador and enteSeguridad are empty strings when the anexo has none. normativa, built
	 * from the year, decides which fields and buttons exist.
	 */
	public RdepFormularioPage01(FormEditor editor, String id, String title, int idFormulario, int anio, String ruc,
			String nombre, String tipoEmpleador, String enteSeguridad) {
		super(editor, id, title);
		this.idFormulario = idFormulario;
		this.anio = anio;
		this.ruc = ruc;
		this.nombre = nombre;
		this.tipoEmpleador = tipoEmpleador;
		this.enteSeguridad = enteSeguridad;
		this.normativa = new Normativa(anio);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		toolkit = managedForm.getToolkit();
		managedForm.getForm().setText(ConstantesUI.RDEP_TITULO + " " + anio);
		Composite cuerpo = managedForm.getForm().getBody();
		cuerpo.setLayout(new GridLayout());

		Composite cabecera = seccion(cuerpo, "Datos del anexo", 6);
		dato(cabecera, "Año:", String.valueOf(anio));
		dato(cabecera, "RUC:", ruc);
		dato(cabecera, "Nombre:", nombre);
		// valueOf needs a constant name and rejects an empty string, hence the check. Only
		// tipoEmpleador is checked, so both values must be set together.
		if (normativa.isAnexoPeriodoDesde2023() && !tipoEmpleador.isEmpty()) {
			dato(cabecera, "Tipo de empleador:", TipoEmpleadorEnum.valueOf(tipoEmpleador).getDescripcion());
			dato(cabecera, "Ente de seguridad social:", EnteSegSocialEnum.valueOf(enteSeguridad).getDescripcion());
		}

		Composite lista = seccion(cuerpo, "Retenciones de los empleados", 1);
		tabla = toolkit.createTable(lista, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		tabla.setHeaderVisible(true);
		tabla.setLinesVisible(true);
		GridData gdTabla = new GridData(SWT.FILL, SWT.FILL, true, false);
		gdTabla.heightHint = 150;
		tabla.setLayoutData(gdTabla);
		for (String columna : COLUMNAS) {
			TableColumn tc = new TableColumn(tabla, SWT.NONE);
			tc.setText(columna);
			tc.setWidth(columna.length() < 8 ? 60 : 140);
		}
		tabla.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				mostrar(retenciones.get(tabla.getSelectionIndex()));
			}
		});
		Composite barra = toolkit.createComposite(lista);
		barra.setLayout(new RowLayout());
		// The label is also the key in accion, so a renamed label needs the same change in the
		// switch.
		for (String texto : new String[] {"Nuevo", "Guardar", "Eliminar", "Generar XML", "Talón resumen",
				"Imprimir grilla", "Formulario 107", "Formularios 107 de todos"}) {
			boton(barra, texto);
		}
		if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
			boton(barra, "Formulario 107A");
			boton(barra, "Formularios 107A de todos");
		}

		Composite empleado = seccion(cuerpo, "Datos del empleado", 4);
		String[] siNo = {"SI", "NO"};
		// These fields exist only in some years and stay null otherwise, so mostrar and guardar
		// test them for null.
		if (normativa.isAnexoEnPeriodoDeLimitesDiferenciadosGalapagos()) {
			cmbBenGalpg = combo(empleado, "Beneficio Galápagos", siNo);
		}
		if (normativa.isAnexoEnPeriodoDeLimitesDiferenciadosEnfermedadCatastrofica()) {
			cmbEnfcatastro = combo(empleado, "Enfermedad catastrófica", siNo);
		}
		if (normativa.isAnexoPeriodoDesde2023()) {
			txtNumCargas = texto(empleado, "Cargas para rebaja de gastos personales", new IntegerText(empleado, SWT.BORDER));
		}
		cmbTipIdRet = combo(empleado, "Tipo de identificación",
				valores(TipIdRetTyp.values()));
		txtIdRet = texto(empleado, "Identificación", new Text(empleado, SWT.BORDER));
		txtApellido = texto(empleado, "Apellidos", new Text(empleado, SWT.BORDER));
		txtNombre = texto(empleado, "Nombres", new Text(empleado, SWT.BORDER));
		txtEstab = texto(empleado, "Establecimiento", new IntegerText(empleado, SWT.BORDER));
		txtResidencia = texto(empleado, "Residencia (01 local, 02 exterior)", new IntegerText(empleado, SWT.BORDER));
		txtPais = texto(empleado, "País de residencia", new IntegerText(empleado, SWT.BORDER));
		cmbConvenio = combo(empleado, "Aplica convenio de doble imposición",
				valores(ConvImposTyp.values()));
		txtTipoDiscap = texto(empleado, "Tipo de trabajador con discapacidad", new IntegerText(empleado, SWT.BORDER));
		txtPorcentajeDiscap = texto(empleado, "Porcentaje de discapacidad", new IntegerText(empleado, SWT.BORDER));
		cmbTipIdDiscap = combo(empleado, "Tipo de identificación del discapacitado",
				valores(TipIdDiscapTyp.values()));
		txtIdDiscap = texto(empleado, "Identificación del discapacitado", new Text(empleado, SWT.BORDER));

		Composite valores = seccion(cuerpo, "Ingresos, deducciones y retención", 4);
		for (String[] campo : INGRESOS) {
			montos.put(campo[0], texto(valores, campo[1], new DecimalText(valores, SWT.BORDER)));
		}
		txtSisSalNet = texto(valores, "Sistema de salario neto (1 no, 2 sí)", new IntegerText(valores, SWT.BORDER));
		// Expenses the year does not have are skipped. The rest go into montos, so they are read
		// and saved like the other amounts.
		for (GastoPersonalEnum gasto : GastoPersonalEnum.values()) {
			String elemento = elementoGasto(gasto);
			if (elemento != null) {
				DeduccionGastosPersonales deduccion = new DeduccionGastosPersonales(gasto, toolkit, valores,
						"Deducción gastos personales: " + GASTOS[gasto.ordinal()], "ec.gov.sri.dimm.rdep.ayuda");
				deduccion.addFocusListener(new TextSelectionFocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						Text txt = (Text) e.widget;
						// Rewritten with two decimals when the field loses focus.
						txt.setText(FormatoNumeros.formatearNumeroPositivoDosDecimales(txt.getText()));
					}
				});
				montos.put(elemento, deduccion.getTxtValorDeduccion());
			}
		}
		for (String[] campo : RESULTADOS) {
			// los dos campos de la rebaja por gastos personales existen desde 2022
			if (normativa.isAnexoPeriodoDesde2022() || !campo[0].toLowerCase().contains("rebaja")) {
				montos.put(campo[0], texto(valores, campo[1], new DecimalText(valores, SWT.BORDER)));
			}
		}

		if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
			Composite contrib = seccion(cuerpo, "Contribución solidaria", 4);
			for (String[] campo : CONTRIBUCION) {
				// E gives an integer field, D an editable decimal field and T a read-only decimal
				// field that is never read back.
				Text txt = "E".equals(campo[2]) ? new IntegerText(contrib, SWT.BORDER)
						: new DecimalText(contrib, SWT.BORDER | ("T".equals(campo[2]) ? SWT.READ_ONLY : SWT.NONE));
				txt.addFocusListener(new TextSelectionFocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						// Rereads the editable fields and redisplays every field from the result,
						// so T fields only ever show what Contribucion returns.
						mostrarContribucion(leerContribucion());
					}
				});
				contribucion.put(campo[0], texto(contrib, campo[1], txt));
			}
		}
		// The list is loaded first, then an empty detail, which leaves idSeleccionado at 0.
		listar();
		mostrar(new RdepXmlRetenciones());
	}

	/** Lee las retenciones del anexo y llena la tabla con las columnas de la grilla. */
	private void listar() {
		// The table is cleared and refilled in list order, keeping row index and list index
		// aligned.
		retenciones = servicioRetenciones.listAsDocument(idFormulario);
		tabla.removeAll();
		for (Grilla g : grilla()) {
			new TableItem(tabla, SWT.NONE).setText(new String[] {g.getRegistro(), g.getTipoIdentificacion(),
					g.getIdentificacion(), g.getApellidosNombres(), g.getEstab(), numero(g.getSueldosSalarios()),
					numero(g.getBaseImponible()), numero(g.getImpRentCaus()), numero(g.getValorRetenido())});
		}
	}

	/** Una fila de grilla por retención del anexo. */
	private List<Grilla> grilla() {
		List<Grilla> lista = new ArrayList<Grilla>();
		RdepXmlRetencionesToDatosDetalleRdep convertidor = new RdepXmlRetencionesToDatosDetalleRdep();
		for (RdepXmlRetenciones retencion : retenciones) {
			DatosDetalleRdep detalle = convertidor.toDatosDetalleRdep(retencion, anio);
			DatosEmpleadoRdep emp = detalle.getDatosEmpleado();
			Grilla g = new Grilla();
			// A 1-based row number, e.g. the third retención shows "3", not its stored id.
			g.setRegistro(String.valueOf(lista.size() + 1));
			g.setTipoIdentificacion(emp.getTipIdRet());
			g.setIdentificacion(emp.getIdRet());
			g.setApellidosNombres(emp.getApellidoTrab() + " " + emp.getNombreTrab());
			g.setEstab(emp.getEstab());
			g.setSueldosSalarios(Double.valueOf(detalle.getSuelSal()));
			g.setBaseImponible(Double.valueOf(detalle.getBasImp()));
			g.setImpRentCaus(Double.valueOf(detalle.getImpRentCaus()));
			g.setValorRetenido(Double.valueOf(detalle.getValRet()));
			lista.add(g);
		}
		return lista;
	}

	/** Muestra una retención en el detalle (vacía para una nueva). */
	private void mostrar(RdepXmlRetenciones retencion) {
		// The detail follows this retención's id; with 0 the table is deselected so no row looks
		// tied to an unsaved detail.
		idSeleccionado = retencion.getId();
		if (idSeleccionado == 0) {
			tabla.deselectAll();
		}
		// A retención without empleado is shown with an empty DatEmpTyp.
		DatEmpTyp emp = retencion.getEmpleado() == null ? new DatEmpTyp() : retencion.getEmpleado();
		if (cmbBenGalpg != null) {
			// Shown as NO when the value is missing.
			cmbBenGalpg.setText(emp.getBenGalpg() == null ? "NO" : emp.getBenGalpg().value());
		}
		if (cmbEnfcatastro != null) {
			cmbEnfcatastro.setText(emp.getEnfcatastro() == null ? "NO" : emp.getEnfcatastro().value());
		}
		if (txtNumCargas != null) {
			txtNumCargas.setText(emp.getNumCargRebGastPers() == null ? "" : emp.getNumCargRebGastPers().toString());
		}
		seleccionar(cmbTipIdRet, emp.getTipIdRet() == null ? "" : emp.getTipIdRet().value());
		txtIdRet.setText(cadena(emp.getIdRet()));
		txtApellido.setText(cadena(emp.getApellidoTrab()));
		txtNombre.setText(cadena(emp.getNombreTrab()));
		txtEstab.setText(cadena(emp.getEstab()));
		txtResidencia.setText(cadena(emp.getResidenciaTrab()));
		txtPais.setText(cadena(emp.getPaisResidencia()));
		seleccionar(cmbConvenio, emp.getAplicaConvenio() == null ? "" : emp.getAplicaConvenio().value());
		txtTipoDiscap.setText(cadena(emp.getTipoTrabajDiscap()));
		// A missing percentage is shown as "0", not as empty.
		txtPorcentajeDiscap.setText(emp.getPorcentajeDiscap() == null ? "0" : emp.getPorcentajeDiscap().toString());
		seleccionar(cmbTipIdDiscap, emp.getTipIdDiscap() == null ? "" : emp.getTipIdDiscap().value());
		txtIdDiscap.setText(cadena(emp.getIdDiscap()));
		txtSisSalNet.setText(String.valueOf(retencion.getSisSalNet()));
		for (Map.Entry<String, Text> monto : montos.entrySet()) {
			// Each property must hold a BigDecimal; a null amount is shown as 0 with two decimals.
			BigDecimal valor = (BigDecimal) propiedad(retencion, monto.getKey(), null);
			monto.getValue().setText(FormatoNumeros.formatearNumeroConDecimales(valor == null ? 0 : valor.doubleValue(), 2));
		}
		// montos and contribucion are only filled in the contribution period; a missing
		// contribution is shown as an empty Contribucion.
		if (!contribucion.isEmpty()) {
			mostrarContribucion(retencion.getContribucion() == null ? new Contribucion()
					: new ContribucionTypeToContribucion().convert(retencion.getContribucion(), anio));
		}
	}

	/** Guarda la retención del detalle: nueva con store, existente con storeUpdate. */
	private void guardar() {
		// The required fields; nothing is built or stored until all are filled.
		if (cmbTipIdRet.getText().isEmpty() || txtIdRet.getText().trim().isEmpty()
				|| txtApellido.getText().trim().isEmpty() || txtNombre.getText().trim().isEmpty()
				|| cmbConvenio.getText().isEmpty() || cmbTipIdDiscap.getText().isEmpty()) {
			mensaje(SWT.ICON_WARNING, "Ingrese el tipo y número de identificación, apellidos, nombres, convenio y "
					+ "tipo de identificación del discapacitado");
			return;
		}
		// A new object is built only from the widgets, so values not on this page are not carried
		// over from the stored retención.
		RdepXmlRetenciones retencion = new RdepXmlRetenciones();
		DatEmpTyp emp = new DatEmpTyp();
		if (cmbBenGalpg != null) {
			emp.setBenGalpg(BenGalpgType.fromValue(cmbBenGalpg.getText()));
		}
		if (cmbEnfcatastro != null) {
			emp.setEnfcatastro(EnfcatastroType.fromValue(cmbEnfcatastro.getText()));
		}
		// An empty field leaves the number of dependents unset and not zero.
		if (txtNumCargas != null && !txtNumCargas.getText().isEmpty()) {
			emp.setNumCargRebGastPers(Integer.valueOf(txtNumCargas.getText()));
		}
		emp.setTipIdRet(TipIdRetTyp.fromValue(cmbTipIdRet.getText()));
		emp.setIdRet(txtIdRet.getText().trim());
		emp.setApellidoTrab(txtApellido.getText().trim());
		emp.setNombreTrab(txtNombre.getText().trim());
		emp.setEstab(txtEstab.getText());
		emp.setResidenciaTrab(txtResidencia.getText());
		emp.setPaisResidencia(txtPais.getText());
		emp.setAplicaConvenio(ConvImposTyp.fromValue(cmbConvenio.getText()));
		emp.setTipoTrabajDiscap(txtTipoDiscap.getText());
		emp.setPorcentajeDiscap(entero(txtPorcentajeDiscap));
		emp.setTipIdDiscap(TipIdDiscapTyp.fromValue(cmbTipIdDiscap.getText()));
		emp.setIdDiscap(txtIdDiscap.getText().trim());
		retencion.setEmpleado(emp);
		retencion.setSisSalNet(entero(txtSisSalNet));
		// Amounts are normalized to two-decimal text before new BigDecimal, which throws if that
		// text is not a number.
		for (Map.Entry<String, Text> monto : montos.entrySet()) {
			propiedad(retencion, monto.getKey(),
					new BigDecimal(FormatoNumeros.formatearNumeroPositivoDosDecimales(monto.getValue().getText())));
		}
		if (!contribucion.isEmpty()) {
			Contribucion datos = leerContribucion();
			// An all-zero contribution is neither validated nor attached. Otherwise validation
			// errors stop the save before anything is stored.
			if (!datos.esContribucionEnCero()) {
				if (!contribucionValida(datos)) {
					return;
				}
				retencion.setContribucion(new ContribucionToContribucionTypeConverter().convert(datos));
			}
		}
		if (idSeleccionado == 0) {
			// The new id is kept so the next Guardar updates this retención and does not insert
			// another.
			idSeleccionado = servicioRetenciones.store(retencion, servicioFormulario.findFormulario(idFormulario));
		} else {
			servicioRetenciones.storeUpdate(retencion, servicioFormulario.findFormulario(idFormulario), idSeleccionado);
		}
		// After reloading, the saved row is selected again by id and redisplayed from storage.
		listar();
		for (int i = 0; i < retenciones.size(); i++) {
			if (retenciones.get(i).getId() == idSeleccionado) {
				tabla.select(i);
				mostrar(retenciones.get(i));
			}
		}
	}

	/** Verifica la contribución con ValidadorRDEP; muestra los mensajes y dice si no hay errores. */
	private boolean contribucionValida(Contribucion datos) {
		// Warnings are shown but do not block; only ERROR messages stop the save.
		ResultadoValidacion resultado = new ValidadorRDEP(null).validarDatosContribucion(datos);
		StringBuilder texto = new StringBuilder();
		boolean hayError = false;
		for (MensajeValidacion m : resultado.getMensajes()) {
			texto.append(m.getMensaje()).append('\n');
			hayError |= m.getNivel() == MensajeValidacion.NivelMensaje.ERROR;
		}
		if (texto.length() > 0) {
			mensaje(hayError ? SWT.ICON_ERROR : SWT.ICON_WARNING, texto.toString());
		}
		return !hayError;
	}

	/**
	 * Needs a stored retención and a YES answer; afterwards the detail returns to a new, empty
	 * one.
	 */
	private void eliminar() {
		if (idSeleccionado == 0) {
			mensaje(SWT.ICON_WARNING, "Seleccione la retención a eliminar");
		} else if (mensaje(SWT.ICON_QUESTION | SWT.YES | SWT.NO, "¿Está seguro que desea eliminar la retención?") == SWT.YES) {
			servicioRetenciones.delete(idSeleccionado);
			listar();
			mostrar(new RdepXmlRetenciones());
		}
	}

	/** Genera el XML del anexo y lo guarda en el archivo que elija el usuario. */
	private void generarXml() {
		FileDialog dialogo = new FileDialog(tabla.getShell(), SWT.SAVE);
		dialogo.setFilterExtensions(new String[] {"*.xml"});
		dialogo.setFileName("RDEP" + anio + "_" + ruc + ".xml");
		// The dialog asks before replacing an existing file; a cancelled dialog returns null.
		dialogo.setOverwrite(true);
		String ruta = dialogo.open();
		if (ruta != null) {
			try {
				// Encoded as ISO-8859-1; characters outside that charset are written as '?'.
				Files.write(Paths.get(ruta), servicioXml.generateXml(idFormulario).getBytes("ISO-8859-1"));
				mensaje(SWT.ICON_INFORMATION, "Archivo generado: " + ruta);
			} catch (Exception e) {
				mensaje(SWT.ICON_ERROR, "No se pudo guardar el archivo: " + e.getMessage());
			}
		}
	}

	/** Formulario 107 (o 107A) de la retención elegida, o de todas en PDF. */
	private void formulario107(boolean todos, boolean es107A) {
		// All ids go in list order; a single report needs a stored retención.
		RdepReporteFormulario107Action accion;
		if (todos) {
			List<Integer> ids = new ArrayList<Integer>();
			for (RdepXmlRetenciones r : retenciones) {
				ids.add(r.getId());
			}
			accion = new RdepReporteFormulario107Action(ids, anio, ruc, ventana());
		} else if (idSeleccionado != 0) {
			accion = new RdepReporteFormulario107Action(Integer.valueOf(idSeleccionado), anio, ruc, ventana());
		} else {
			mensaje(SWT.ICON_WARNING, "Seleccione una retención guardada");
			return;
		}
		accion.setDebeGenerar107A(es107A);
		accion.run();
	}

	private Contribucion leerContribucion() {
		Contribucion datos = new Contribucion();
		datos.setAnio(anio);
		// Solo los valores distintos de cero (un campo vacío queda en cero, el valor inicial de Contribucion)
		for (String[] campo : CONTRIBUCION) {
			String valor = contribucion.get(campo[0]).getText();
			// T fields are skipped. D values are normalized to two decimals and E values pass as
			// typed, both as String.
			if (!"T".equals(campo[2]) && FormatoNumeros.transformarTextoANumero(valor) != 0) {
				propiedad(datos, campo[0], "D".equals(campo[2]) ? FormatoNumeros.formatearNumeroPositivoDosDecimales(valor) : valor);
			}
		}
		return datos;
	}

	private void mostrarContribucion(Contribucion datos) {
		for (String[] campo : CONTRIBUCION) {
			// Every Contribucion property named in CONTRIBUCION must be a String, or the cast
			// fails.
			contribucion.get(campo[0]).setText(cadena((String) propiedad(datos, campo[0], null)));
		}
	}

	/** Lee (valor null) o escribe la propiedad JavaBean de un objeto. */
	private static Object propiedad(Object bean, String nombre, Object valor) {
		// A null value means read, so this cannot write null. The property needs both a getter and
		// a setter, and any failure becomes IllegalStateException with the property name as
		// message.
		try {
			PropertyDescriptor p = new PropertyDescriptor(nombre, bean.getClass());
			return valor == null ? p.getReadMethod().invoke(bean) : p.getWriteMethod().invoke(bean, valor);
		} catch (Exception e) {
			throw new IllegalStateException(nombre, e);
		}
	}

	/** Elemento XML del gasto personal en el año del anexo, o null si el año no lo tiene. */
	private String elementoGasto(GastoPersonalEnum gasto) {
		// Per-year rules: the education element exists only before 2018, arts and culture only in
		// 2017, and the combined one from 2018. The default covers every constant not listed
		// above.
		switch (gasto) {
		case VIVIENDA:
			return "deducVivienda";
		case SALUD:
			return "deducSalud";
		case EDUCACION:
			return normativa.isAnexoPeriodoDesde2018() ? null : "deducEduca";
		case ALIMENTACION:
			return "deducAliement";
		case VESTIMENTA:
			return "deducVestim";
		case ARTE_CULTURA:
			return normativa.isAnexoEnPeriodoSolo2017() ? "deducArtycult" : null;
		case EDUCACION_ARTE:
			return normativa.isAnexoPeriodoDesde2018() ? "deducEducartcult" : null;
		default:
			return normativa.isAnexoEnPeriodoDeVigenciaParaRubroTurismo() ? "deduccionTurismo" : null;
		}
	}

	private Composite seccion(Composite padre, String titulo, int columnas) {
		// Label and field pairs take two grid columns each, so 4 columns hold two pairs per row
		// and 6 hold three.
		Section seccion = toolkit.createSection(padre, Section.TITLE_BAR);
		seccion.setText(titulo);
		seccion.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		Composite cliente = toolkit.createComposite(seccion);
		cliente.setLayout(new GridLayout(columnas, false));
		seccion.setClient(cliente);
		return cliente;
	}

	private void dato(Composite padre, String etiqueta, String valor) {
		toolkit.createLabel(padre, etiqueta);
		toolkit.createLabel(padre, valor);
	}

	private Text texto(Composite padre, String etiqueta, Text txt) {
		toolkit.createLabel(padre, etiqueta);
		// The field is created before its label, so it is moved after the label to keep the pair
		// in grid order.
		txt.moveBelow(null);
		toolkit.adapt(txt, true, true);
		txt.setLayoutData(new GridData(120, SWT.DEFAULT));
		return txt;
	}

	private Combo combo(Composite padre, String etiqueta, String[] valores) {
		toolkit.createLabel(padre, etiqueta);
		// Read-only, so only the listed values can be chosen.
		Combo cmb = new Combo(padre, SWT.READ_ONLY | SWT.BORDER);
		cmb.setItems(valores);
		toolkit.adapt(cmb, true, true);
		return cmb;
	}

	private void boton(Composite padre, String texto) {
		toolkit.createButton(padre, texto, SWT.PUSH).addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				accion(((Button) e.widget).getText());
			}
		});
	}

	/** La acción de cada botón de la lista de retenciones. */
	private void accion(String boton) {
		// The default branch also serves any label not listed, and runs the 107A report for all
		// retenciones.
		switch (boton) {
		case "Nuevo":
			mostrar(new RdepXmlRetenciones());
			break;
		case "Guardar":
			guardar();
			break;
		case "Eliminar":
			eliminar();
			break;
		case "Generar XML":
			generarXml();
			break;
		case "Talón resumen":
			// The summary is built from the XML of the whole anexo, not only the selected
			// retención.
			BusyIndicator.showWhile(tabla.getDisplay(),
					new TalonResumenRunnable(servicioXml.generateXml(idFormulario), ventana()));
			break;
		case "Imprimir grilla":
			new ImpresionGrillaAction(idFormulario, grilla(), ventana()).run();
			break;
		case "Formulario 107":
			formulario107(false, false);
			break;
		case "Formularios 107 de todos":
			formulario107(true, false);
			break;
		case "Formulario 107A":
			formulario107(false, true);
			break;
		default:
			formulario107(true, true);
		}
	}

	private int mensaje(int estilo, String texto) {
		MessageBox box = new MessageBox(tabla.getShell(), estilo);
		box.setText(ConstantesUI.RDEP_TITULO);
		box.setMessage(texto);
		// Returns the id of the button pressed, e.g. SWT.YES.
		return box.open();
	}

	private IWorkbenchWindow ventana() {
		return getEditor().getSite().getWorkbenchWindow();
	}

	private static void seleccionar(Combo cmb, String valor) {
		// The selection is cleared first, so no earlier choice remains when the value is empty.
		cmb.deselectAll();
		cmb.setText(valor);
	}

	/** Los valores del XML de un tipo enumerado: el nombre de cada constante. */
	private static String[] valores(Enum<?>[] constantes) {
		String[] valores = new String[constantes.length];
		for (int i = 0; i < valores.length; i++) {
			valores[i] = constantes[i].name();
		}
		return valores;
	}

	private static String cadena(String valor) {
		return valor == null ? "" : valor;
	}

	private static int entero(Text txt) {
		// Empty counts as 0; any other non-numeric text throws NumberFormatException.
		return txt.getText().isEmpty() ? 0 : Integer.parseInt(txt.getText());
	}

	private static String numero(Double valor) {
		return FormatoNumeros.formatearNumeroConDecimales(valor, 2);
	}
}

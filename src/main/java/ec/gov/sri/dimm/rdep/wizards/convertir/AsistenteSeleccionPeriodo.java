/*
 * Wizard page that offers one radio button for each TipoArchivoRdep constant, labelled with that
 * constant's etiqueta. Selecting a button stores its type and marks the page complete. The wizard
 * reads the choice through getTipoArchivoRdep.
 */
package ec.gov.sri.dimm.rdep.wizards.convertir;

import ec.gob.sri.dimm.api.ui.asistentes.PaginaAsistente;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

public class AsistenteSeleccionPeriodo extends PaginaAsistente {

	/**
	 * Stays null until the user selects a button, because no button is selected when the page is
	 * built.
	 */
	private TipoArchivoRdep tipoArchivoRdep;

	public AsistenteSeleccionPeriodo() {
		super("AsistenteSeleccionPeriodo", "Anexo RDEP", "Seleccione una opción para continuar.");
	}

	/**
	 * Create contents of the wizard page.
	 */
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());

		setControl(container);
		// Links the page container to a workbench help context so the platform help key opens that
		// topic.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(container, "ec.gov.sri.dimm.at.ayuda.importarAt");

		// SWT radio buttons that share a parent composite form one exclusive group, so only the
		// last selection is stored. Each button below repeats this pattern with its own constant.
		Button rbtArchivo2023 = new Button(container, SWT.RADIO);
		GridData gd_rbtArchivo2023 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		rbtArchivo2023.setLayoutData(gd_rbtArchivo2023);
		rbtArchivo2023.setText(TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2023.getEtiqueta());
		rbtArchivo2023.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				tipoArchivoRdep = TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2023;
				// No handler ever sets the page back to incomplete, because a radio group cannot
				// return to having nothing selected.
				setPageComplete(true);
			}
		});
		
		Button rbtArchivo2022 = new Button(container, SWT.RADIO);
		GridData gd_rbtArchivo2022 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		rbtArchivo2022.setLayoutData(gd_rbtArchivo2022);
		rbtArchivo2022.setText(TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2022.getEtiqueta());
		rbtArchivo2022.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Each listener writes a different constant into the same field, so the most
				// recent click wins.
				tipoArchivoRdep = TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2022;
				setPageComplete(true);
			}
		});

		Button rbtArchivo2020 = new Button(container, SWT.RADIO);
		GridData gd_rbtArchivo2020 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		rbtArchivo2020.setLayoutData(gd_rbtArchivo2020);
		rbtArchivo2020.setText(TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2020.getEtiqueta());
		rbtArchivo2020.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				tipoArchivoRdep = TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2020;
				setPageComplete(true);
			}
		});

		Button rbtArchivo2017 = new Button(container, SWT.RADIO);
		GridData gd_rbtArchivo2017 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		rbtArchivo2017.setLayoutData(gd_rbtArchivo2017);
		rbtArchivo2017.setText(TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2017.getEtiqueta());
		rbtArchivo2017.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				tipoArchivoRdep = TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2017;
				setPageComplete(true);
			}
		});

		Button rbtArchivo2016 = new Button(container, SWT.RADIO);
		GridData gd_rbtArchivo2016 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		rbtArchivo2016.setLayoutData(gd_rbtArchivo2016);
		rbtArchivo2016.setText(TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2016.getEtiqueta());
		rbtArchivo2016.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				tipoArchivoRdep = TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2016;
				setPageComplete(true);
			}
		});

		Button rbtArchivo2015 = new Button(container, SWT.RADIO);
		GridData gd_rbtArchivo2015 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		rbtArchivo2015.setLayoutData(gd_rbtArchivo2015);
		rbtArchivo2015.setText(TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2015.getEtiqueta());
		rbtArchivo2015.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				tipoArchivoRdep = TipoArchivoRdep.ARCHIVO_VIGENTE_HASTA_2015;
				setPageComplete(true);
			}
		});

	}

	/**
	 * Null if the page was never completed. The wizard switches on this value to choose the
	 * conversion path.
	 */
	public TipoArchivoRdep getTipoArchivoRdep() {
		return tipoArchivoRdep;
	}

	/**
	 * Constants are listed newest first, in the same order as the buttons. Each carries the label
	 * shown on its button.
	 */
	public enum TipoArchivoRdep {
		ARCHIVO_VIGENTE_HASTA_2023("*.XML (Archivo tipo xml vigente hasta año 2023)"), 
		ARCHIVO_VIGENTE_HASTA_2022("*.XML (Archivo tipo xml vigente hasta año 2022)"), 
		ARCHIVO_VIGENTE_HASTA_2020("*.XML (Archivo tipo xml vigente hasta año 2020)"), 
		ARCHIVO_VIGENTE_HASTA_2017("*.XML (Archivo tipo xml vigente hasta año 2017)"), 
		ARCHIVO_VIGENTE_HASTA_2016("*.XML (Archivo tipo xml vigente hasta año 2016)"), 
		ARCHIVO_VIGENTE_HASTA_2015("*.XML (Archivo tipo xml vigente hasta año 2015)");

		/**
		 * Set once by the constructor and only read through getEtiqueta.
		 */
		private String etiqueta;

		private TipoArchivoRdep(String etiqueta) {
			this.etiqueta = etiqueta;
		}

		public String getEtiqueta() {
			return etiqueta;
		}
	}
}

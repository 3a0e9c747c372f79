/*
 * Builds the wizard page where the user picks the declaration year and, for years from 2023 on,
 * the employer type and social-security body. Listeners on the Anticipada checkbox, the year combo
 * and the two dependent combos refill one another and show or hide the second panel. They store
 * the choices in the public fields anio, tipoEmpleador and enteSeguridad, which the getters
 * expose. Page completion is recomputed inside each listener and fill helper, so any branch that
 * changes a combo also sets the page complete or incomplete. The combos exist only after
 * createControl runs, and the helpers and listeners rely on that.
 */
package ec.gov.sri.dimm.rdep.wizards;

import com.swtdesigner.ResourceManager;

import ec.gov.sri.dimm.rdep.ActivatorRdep;
import ec.gov.sri.dimm.rdep.v01.wizard.enums.EnteSegSocialEnum;
import ec.gov.sri.dimm.rdep.v01.wizard.enums.TipoEmpleadorEnum;

import java.util.Calendar;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;

/**
 * Periodo de Declaracion 
 */
public class RdepNuevoWizardPage02 extends WizardPage {
	
	//Variables utilizadas
	public String anio="";
	/**
	 * Lists years from the current year down to 2006, newest first. Being read-only, its text is
	 * either empty or one of those entries.
	 */
	public Combo cmbAnio;
	/**
	 * Filled with TipoEmpleadorEnum descriptions; enabled only for a year from 2023 on or when
	 * Anticipada is checked.
	 */
	public Combo cmbTipoEmpleador;
	/**
	 * Filled by llenarComboEnteSeguridad according to the chosen employer type; disabled until
	 * then.
	 */
	public Combo cmbEnteSeguridad;
	/**
	 * Written only by the employer combo's listener, so it stays empty if the user never picks a
	 * type.
	 */
	public String tipoEmpleador = "";
	public String enteSeguridad = "";

	public RdepNuevoWizardPage02() 
     {
		super("wizardPage");
		setTitle("Per\u00edodo de Declaraci\u00f3n");
		setDescription("Seleccione la periodicidad ");
		setImageDescriptor(ResourceManager.getPluginImageDescriptor(
				ActivatorRdep.getDefault(), "icons/logowizards.jpg"));
	}

	public void createControl(Composite parent) {
		// Starts incomplete so the wizard cannot advance before a year is chosen.
		setPageComplete(false);
		new RdepNuevoWizardPage02();
		
		final Composite container = new Composite(parent, SWT.NO_RADIO_GROUP);
		GridLayout gridLayout = new GridLayout();
		container.setLayout(gridLayout);
		
		// The current year is computed once here and captured by the listeners as anioActual, so
		// the year list and the Anticipada year stay fixed while the page is open.
		Calendar fecha1 = Calendar.getInstance();
        String fecha = Integer.toString(fecha1.get(Calendar.YEAR));
        final int anioActual = Integer.parseInt(fecha);
        
		setControl(container);
		
		//Obtener ayuda
        PlatformUI.getWorkbench().getHelpSystem().setHelp(
				container, "ec.gov.sri.dimm.rdep.ayuda.nuevoRdep");

		// Four columns in one row: checkbox, spacer label, year label, year combo.
		final Composite composite = new Composite(container, SWT.NONE);
		GridLayout gl_composite = new GridLayout();
		gl_composite.verticalSpacing = 10;
		gl_composite.numColumns = 4;
		composite.setLayout(gl_composite);
		
		// Employer panel laid out as two label/combo pairs; hidden until a year of 2023 or later
		// is chosen or Anticipada is checked.
		final Composite compositeUno = new Composite(container, SWT.NONE);
		GridLayout gl_composite1 = new GridLayout();
		gl_composite1.verticalSpacing = 10;
		gl_composite1.numColumns = 2;
		compositeUno.setLayout(gl_composite1);
		compositeUno.setVisible(false);
		
		//Añade variable anticipada
		final Button chkAnticipada = new Button(composite, SWT.CHECK);
		// Checking locks the year to the current year and opens the employer panel. Unchecking
		// restores the full year list, clears and disables both dependent combos, hides the panel
		// and marks the page incomplete.
		chkAnticipada.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (chkAnticipada.getSelection()) {
					cmbAnio.removeAll();
					cmbAnio.add(String.valueOf(anioActual));
					cmbAnio.select(0);
					cmbAnio.setEnabled(false);
					cmbTipoEmpleador.setEnabled(true);
					llenarComboTipoEmpleador();
					anio = String.valueOf(anioActual);
					compositeUno.setVisible(true);
					// llenarComboTipoEmpleador has just emptied the employer combo, so its text is
					// empty and this branch leaves the page incomplete until a type is picked.
					if(!cmbTipoEmpleador.getText().equals("") && cmbEnteSeguridad.getText().equals("")){
						setPageComplete(true);
					}else{
						setPageComplete(false);
					}
				} else {
					llenarCombo(anioActual);
					cmbAnio.setEnabled(true);
					cmbAnio.deselectAll();
					cmbTipoEmpleador.setEnabled(false);
					cmbTipoEmpleador.deselectAll();
					// After deselectAll the read-only combo's text is empty, so anio is cleared
					// until a year is picked again.
					anio = cmbAnio.getText();
					cmbEnteSeguridad.setEnabled(false);
					cmbEnteSeguridad.deselectAll();
					compositeUno.setVisible(false);
					setPageComplete(false);
				}
			}
		});
		// The fixed width hints on the checkbox and on the empty label space out the first two
		// columns.
		chkAnticipada.setLayoutData(new GridData(117, SWT.DEFAULT));
		chkAnticipada.setText("Anticipada");
		
		Label lblNewLabel = new Label(composite, SWT.NONE);
		lblNewLabel.setLayoutData(new GridData(153, SWT.DEFAULT));
		
		Label lblAnio = new Label(composite, SWT.NONE);
		lblAnio.setText("A\u00f1o:");
		
		cmbAnio = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		cmbAnio.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				if(!cmbAnio.getText().equals("")){
					setErrorMessage(null);
					anio = cmbAnio.getText();
					// Example with a current year of 2024: picking 2024 checks and locks
					// Anticipada, picking 2023 leaves it unchecked and editable, and picking 2015
					// hides the panel and completes the page at once.
					if(Integer.parseInt(anio)>=2023){
						compositeUno.setVisible(true);
						cmbTipoEmpleador.setEnabled(true);
						llenarComboTipoEmpleador();						
						if(Integer.parseInt(anio)>=anioActual){
							chkAnticipada.setSelection(true);
							chkAnticipada.setEnabled(false);
						}else{
							chkAnticipada.setSelection(false);
							chkAnticipada.setEnabled(true);
						}
						if(!cmbTipoEmpleador.getText().equals("") && cmbEnteSeguridad.getText().equals("")){
							setPageComplete(true);
						}else{
							setPageComplete(false);
						}
					}else{
						// Both dependent combos are emptied so no employer choice stays listed for
						// a year before 2023.
						cmbTipoEmpleador.removeAll();
						cmbEnteSeguridad.removeAll();
						compositeUno.setVisible(false);
						chkAnticipada.setSelection(false);
						chkAnticipada.setEnabled(true);
						setPageComplete(true);
					}
				}else{
					setPageComplete(false);
				}
			}
		});
		GridData gd_cmbAnio = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_cmbAnio.widthHint = 70;
		cmbAnio.setLayoutData(gd_cmbAnio);
		
		llenarCombo(anioActual);
		
		Label lblTipoEmpleador = new Label(compositeUno, SWT.NONE);
		lblTipoEmpleador.setText("Tipo empleador:");
		
		cmbTipoEmpleador = new Combo(compositeUno, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		cmbTipoEmpleador.setEnabled(false);
		cmbTipoEmpleador.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Choosing a type stores it and refills the social-security combo, and
				// llenarComboEnteSeguridad then decides whether the page is complete.
				if(!cmbTipoEmpleador.getText().equals("")){
					setErrorMessage(null);
					setTipoEmpleador(cmbTipoEmpleador.getText());
					if(cmbTipoEmpleador.isEnabled()){
						cmbEnteSeguridad.setEnabled(true);
						llenarComboEnteSeguridad();
					}else{
						cmbEnteSeguridad.removeAll();
						cmbEnteSeguridad.setEnabled(false);
						
					}
				}else{
					setPageComplete(false);					
				}
			}
		});
		GridData gd_cmbTipoEmpleador = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_cmbTipoEmpleador.widthHint = 90;
		cmbTipoEmpleador.setLayoutData(gd_cmbTipoEmpleador);
		
		Label lblEnteSeguridadSocial = new Label(compositeUno, SWT.NONE);
		lblEnteSeguridadSocial.setText("Ente Seguridad Social:");
		
		cmbEnteSeguridad = new Combo(compositeUno, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		cmbEnteSeguridad.setEnabled(false);
		cmbEnteSeguridad.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Completes once a type is chosen and the social-security combo has text, or once
				// a type is chosen and the combo is disabled with empty text.
				if((cmbEnteSeguridad.getText().equals("") && cmbEnteSeguridad.isEnabled()) || cmbTipoEmpleador.getText().equals("")){
					setPageComplete(false);					
				}else{
					setEnteSeguridad(cmbEnteSeguridad.getText());
					setErrorMessage(null);
					setPageComplete(true);
				}
			}
		});
		GridData gd_enteSeguridad = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_enteSeguridad.widthHint = 90;
		cmbEnteSeguridad.setLayoutData(gd_enteSeguridad);
	}

	/**
	 * Holds the value from the last social-security selection or preset; deselecting the combo
	 * does not clear it.
	 */
	public String getEnteSeguridad() {
		return enteSeguridad;
	}
	public void setEnteSeguridad(String enteSeguridad) {
		this.enteSeguridad = enteSeguridad;
	}

	public String getTipoEmpleador() {
		return tipoEmpleador;
	}
	public void setTipoEmpleador(String tipoEmpleador) {
		this.tipoEmpleador = tipoEmpleador;
	}

	/**
	 * Update the status line and the OK button according to the error
	 * parameter.
	 */
	private void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * Obtiene Año
	 */
	public String getAnio() {
		// Last year stored by the listeners; empty until one is chosen, and cleared when
		// Anticipada is unchecked.
		return anio;
	}
	
	/*
	 * Descripcion: Llena el combo con los años
	 */
	private void llenarCombo(int anioActual){
		cmbAnio.removeAll();

		// Example: with anioActual 2024 this adds 19 entries, 2024 down to 2006.
		for (int i = anioActual; i >= 2006; i--) {
			cmbAnio.add(String.valueOf(i));
		}
	}
	
	private void llenarComboTipoEmpleador(){
		// Clearing first leaves no selection, so the combo's text is empty until the user picks a
		// type.
		cmbTipoEmpleador.removeAll();
		
		for(TipoEmpleadorEnum tipo : TipoEmpleadorEnum.values() ){
			cmbTipoEmpleador.add(tipo.getDescripcion());
		}
	}
	
	private void llenarComboEnteSeguridad(){
		cmbEnteSeguridad.removeAll();
		
		// For "Privado o Mixto" one entry is preselected, stored, locked and the page completed.
		// For any other type the user must choose among every EnteSegSocialEnum description.
		if(!cmbTipoEmpleador.getText().equals("Privado o Mixto")){
			for(EnteSegSocialEnum enteS : EnteSegSocialEnum.values() ){
				cmbEnteSeguridad.add(enteS.getDescripcion());
			}
			
			// Nothing is selected after refilling, so this check marks the page incomplete until
			// the user picks an entry.
			if(cmbEnteSeguridad.getText().equals("")){
				setPageComplete(false);
			}
		}else{
			//para empleador privado o mixto el unico ente es el IESS
			cmbEnteSeguridad.add(EnteSegSocialEnum.getEnteSegSocialEnumDescripcion("IESS").name());
			// Selecting index 0 makes the combo's text the single added entry, which is then
			// stored as enteSeguridad.
			cmbEnteSeguridad.select(0);
			setEnteSeguridad(cmbEnteSeguridad.getText());
			cmbEnteSeguridad.setEnabled(false);
			setPageComplete(true);
		}
	}
	
}

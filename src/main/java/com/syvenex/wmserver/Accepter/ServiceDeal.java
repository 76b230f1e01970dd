/*
 * Maps service names to prototype Service objects and starts a fresh instance of the named service
 * for each incoming connection. The map is filled either directly or from a TreeMap of name to
 * class name, whose classes are created by reflection. It can also be filled from an XML file
 * whose root's child elements each carry a name and a class attribute; those pairs are collected
 * into a TreeMap and passed to the reflective loader. deal is the runtime entry point, reached
 * from User.add once a connection has named its service.
 */
package com.syvenex.wmserver.Accepter;

import com.syvenex.tools.MSLoger;
import com.syvenex.wmserver.Service.Service;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.Socket;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ServiceDeal {
	WMServer wmServer;
	TreeMap<String, Service> sn = new TreeMap<String, Service>();
	DocumentBuilderFactory builderFactory =  DocumentBuilderFactory.newInstance();

	public ServiceDeal(WMServer wmServer) {
		this.wmServer = wmServer;
	}

	/**
	 * Returns null when configuration, parsing or reading fails, after printing the stack trace,
	 * so callers must check for null.
	 */
	public Document parse(String filePath) {
		Document document = null;
		try {
			// do not resolve external entities from the parsed file
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			document = builder.parse(new File(filePath));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return document;
	}
	/*
	 * Deal with Service
	 */
	public Service deal(User user, Socket sock, String name) {
		// An unknown name, or one whose class could not be created, closes the socket and starts
		// nothing.
		if(sn.get(name) == null) {
			WMServer.close(sock);
			return null;
		}
		try {
			Service s = sn.get(name);
			// The stored instance acts only as a factory; each connection gets its own Service
			// from createService, run on its own thread.
			Service rs = s.createService(user, sock);
			new Thread(rs).start();
		} catch (Exception e) {
			MSLoger.writeFLog(e.toString());
			WMServer.close(sock);
		}
		return null;
	}
	/*
	 * Add service
	 * name 	:	name of the service
	 * srv		:	the instance of the class
	 */
	public void addService(String name, Service srv) {
		sn.put(name, srv);
	}
	/*
	 * Create an instance dynamically, then add it to ServiceDeal's tree map
	 * name	:	name of the service
	 * cls	:	name of the service class
	 */
	public void addService(String name, String cls) {
		Service s = null;
		try {
			Class<?> cla = Class.forName(cls);
			Constructor<?> constructor = cla.getConstructor();
			s = (Service)constructor.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If reflection fails, s is still null here, so the name maps to null and deal later
		// rejects it.
		sn.put(name, s);
	}
	/*
	 * Init ServiceDeal from a tree map
	 */
	public void init(TreeMap<String, String> mp) {
		for(Map.Entry<String,String> entry: mp.entrySet()) {
	       addService(entry.getKey(), entry.getValue());
	    }
	}
	/*
	 * Init ServiceDeal from xml
	 */
	public void init(String xml) {
		TreeMap<String, String> tm = new TreeMap<String, String>();
		Document document = parse(xml);
		if(document == null)
			throw new IllegalArgumentException("cannot read service file " + xml);
		Element rootElement = document.getDocumentElement();
		NodeList nodes = rootElement.getChildNodes();
		for(int i = 0; i<nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				Element child = (Element)node;
				// Non-element children such as whitespace text are skipped, and a later element
				// with the same name overwrites an earlier one in the map.
				tm.put(child.getAttribute("name"), child.getAttribute("class"));
			}
		}
		init(tm);
	}
}
